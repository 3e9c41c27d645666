/*
 * Locates a page in a grayscale photo. findCorners turns the image into an edge map, collects
 * outlines and keeps the largest convex quadrilateral, then passes its corners to order for a
 * fixed sequence. distance measures the gap between two points.
 */
package app.scanner.core.vision;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the page in a photo: the corners of the largest four-sided outline.
 */
public class ContourUtils {

    /**
     * Returns the page's corners as a 4x1 MatOfPoint2f ordered top-left, bottom-left, bottom-right,
     * top-right; the whole image when no page outline is found.
     */
    public static MatOfPoint2f findCorners(Mat gray) {
        Mat edges = new Mat();
        // Smoothing first keeps noise and texture from turning into edges; a sigma of 0 lets
        // OpenCV derive it from the 5x5 kernel.
        Imgproc.GaussianBlur(gray, edges, new Size(5, 5), 0);
        Imgproc.Canny(edges, edges, 50, 150);
        // Thickening the edges closes small gaps, so a page border forms one closed outline.
        Imgproc.dilate(edges, edges, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));

        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);

        Point[] best = null;
        double bestArea = 0;
        for (MatOfPoint contour : contours) {
            MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
            MatOfPoint2f polygon = new MatOfPoint2f();
            // The tolerance is 2% of the outline's length. A perimeter of 1000 pixels lets the
            // polygon stray by 20 pixels, which reduces a slightly bent page edge to four corners.
            Imgproc.approxPolyDP(curve, polygon, 0.02 * Imgproc.arcLength(curve, true), true);
            double area = Math.abs(Imgproc.contourArea(polygon));
            if (polygon.rows() == 4 && area > bestArea
                    && Imgproc.isContourConvex(new MatOfPoint(polygon.toArray()))) {
                best = polygon.toArray();
                bestArea = area;
            }
        }
        if (best == null) {
            double w = gray.cols() - 1;
            double h = gray.rows() - 1;
            // For a 640x480 image this gives (0,0), (0,479), (639,479) and (639,0).
            best = new Point[]{new Point(0, 0), new Point(0, h), new Point(w, h), new Point(w, 0)};
        }
        return new MatOfPoint2f(order(best));
    }

    /**
     * Top-left has the smallest x + y and bottom-right the largest; top-right has the smallest
     * y - x and bottom-left the largest.
     */
    public static Point[] order(Point[] points) {
        Point topLeft = points[0], bottomRight = points[0], topRight = points[0], bottomLeft = points[0];
        for (Point p : points) {
            // Example: the points (10,10), (10,200), (300,210) and (290,5) have sums 20, 210, 510,
            // 295 and y - x values 0, 190, -90, -285. This yields top-left (10,10), bottom-right
            // (300,210), top-right (290,5) and bottom-left (10,200). The strict comparisons keep
            // the earlier point on a tie.
            if (p.x + p.y < topLeft.x + topLeft.y) topLeft = p;
            if (p.x + p.y > bottomRight.x + bottomRight.y) bottomRight = p;
            if (p.y - p.x < topRight.y - topRight.x) topRight = p;
            if (p.y - p.x > bottomLeft.y - bottomLeft.x) bottomLeft = p;
        }
        return new Point[]{topLeft, bottomLeft, bottomRight, topRight};
    }

    /**
     * Distance between two {x, y} points.
     */
    public static double distance(double[] p, double[] q) {
        return Math.hypot(p[0] - q[0], p[1] - q[1]);
    }
}
