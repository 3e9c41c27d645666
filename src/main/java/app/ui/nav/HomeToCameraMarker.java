package app.ui.nav;

// Marker type for the ActionHomeToCamera constructor overload
public class HomeToCameraMarker {
}
