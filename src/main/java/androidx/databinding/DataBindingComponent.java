package androidx.databinding;

/**
 * The app binds no adapters of its own, so its binding component has no members; the data
 * binding compiler would generate this interface.
 */
public interface DataBindingComponent {
}
