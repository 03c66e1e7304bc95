/*
 * Copies camera settings between an ICamera and a markup CameraElement. applyCameraSettings reads
 * the element into the camera, and extractCameraSettings writes the camera back into the element.
 * The write direction leaves out values that are unset or NaN.
 */
package com.aspose.slides;

class CameraSettingsConverter {
    
    public static void applyCameraSettings(ICamera camera, com.aspose.slides.internal.markup.CameraElement nativeCameraSettings) {
        // A null element leaves the camera untouched.
        if(nativeCameraSettings == null) return;
        
        camera.setCameraType(nativeCameraSettings.getCameraType());
        camera.setZoom(nativeCameraSettings.getZoom());
        camera.setFieldOfViewAngle(nativeCameraSettings.getFieldOfViewAngle());
        // Rotation is copied only when the element has one; otherwise the camera keeps its current
        // rotation.
        if(nativeCameraSettings.getRotation() != null) {
            camera.setRotation(nativeCameraSettings.getRotation().getLatitude(), 
                    nativeCameraSettings.getRotation().getLongitude(), 
                    nativeCameraSettings.getRotation().getRevolution());
        }
    }

    public static void extractCameraSettings(ICamera camera, com.aspose.slides.internal.markup.CameraElement nativeCameraSettings) {
        // A camera type of -1 returns before anything is written, so the element keeps all its
        // prior values.
        if (camera.getCameraType() == - 1) {
            return;
        }

        nativeCameraSettings.setCameraType(camera.getCameraType());
        // A NaN zoom or field-of-view angle is skipped, so the element keeps whatever value it
        // already held.
        if (!com.aspose.slides.ms.System.FloatHelper.isNaN(camera.getZoom())) {
            nativeCameraSettings.setZoom(camera.getZoom());
        }
        if (!com.aspose.slides.ms.System.FloatHelper.isNaN(camera.getFieldOfViewAngle())) {
            nativeCameraSettings.setFieldOfViewAngle(camera.getFieldOfViewAngle());
        }

        float[] rotation = camera.getRotation();

        if (rotation != null) {
            // The array is read as latitude, longitude and revolution at indexes 0, 1 and 2. An
            // existing rotation element is reused or a new one is created.
            com.aspose.slides.internal.markup.CameraRotation rotationElement = nativeCameraSettings.getOrCreateRotation();
            rotationElement.setLatitude(rotation[0]);
            rotationElement.setLongitude(rotation[1]);
            rotationElement.setRevolution(rotation[2]);

        }
    }
}
