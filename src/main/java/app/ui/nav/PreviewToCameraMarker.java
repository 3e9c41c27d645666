package app.ui.nav;

// Marker type for the ActionPreviewToCamera constructor overload
public class PreviewToCameraMarker {
}
