package app.ui.nav;

// Marker type for the ActionCameraToPreview constructor
public class CameraToPreviewMarker {
}
