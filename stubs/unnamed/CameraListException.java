// Stand-in for the camera library's failure to list the device's cameras.
package unnamed;

public final class CameraListException extends Exception {
    // Cameras found before the listing failed.
    public final int availableCount;

    public CameraListException(int availableCount) {
        super("Camera list incomplete, " + availableCount + " available");
        this.availableCount = availableCount;
    }
}
