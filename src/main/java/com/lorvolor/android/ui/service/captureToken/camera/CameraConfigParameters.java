package com.lorvolor.android.ui.service.captureToken.camera;

/**
 * The Class CameraConfigParameters is a java bean which holds configurable parameters of camera hardware.
 */
public class CameraConfigParameters {

    /** The antibanding. */
    private String antibanding;

    /** The effect. */
    private String effect;

    /** The flash_mode. */
    private String flash_mode;

    /** The focus_distance. */
    private int focus_distance;

    /** The focus_mode. */
    private String focus_mode;

    /** The orientation. */
    private String orientation;

    /** The preview_fps_max. */
    private int preview_fps_max;

    /** The preview_fps_min. */
    private int preview_fps_min;

    /** The scene_mode. */
    private String scene_mode;

    /** The white_balance. */
    private String white_balance;

    /**
     * Gets the antibanding.
     * 
     * @return the antibanding
     */
    public String getAntibanding() {
        // Null until set. CameraConfiguration passes this value straight to
        // Camera.Parameters.setAntibanding, so it must be a value the device's camera accepts.
        return antibanding;
    }

    /**
     * Sets the antibanding.
     * 
     * @param antibanding
     *            the new antibanding
     */
    public void setAntibanding(final String antibanding) {
        this.antibanding = antibanding;
    }

    /**
     * Gets the effect.
     * 
     * @return the effect
     */
    public String getEffect() {
        // Null until set. This is passed to Camera.Parameters.setColorEffect, so it must be an
        // effect name the camera supports.
        return effect;
    }

    /**
     * Sets the effect.
     * 
     * @param effect
     *            the new effect
     */
    public void setEffect(final String effect) {
        this.effect = effect;
    }

    /**
     * Gets the flash_mode.
     * 
     * @return the flash_mode
     */
    public String getFlash_mode() {
        // Null until set. This is passed to Camera.Parameters.setFlashMode when the configuration
        // is applied.
        return flash_mode;
    }

    /**
     * Sets the flash_mode.
     * 
     * @param flash_mode
     *            the new flash_mode
     */
    public void setFlash_mode(final String flash_mode) {
        this.flash_mode = flash_mode;
    }

    /**
     * Gets the focus_distance.
     * 
     * @return the focus_distance
     */
    public int getFocus_distance() {
        // This is an int field, so it reads 0 until the setter is called.
        return focus_distance;
    }

    /**
     * Sets the focus_distance.
     * 
     * @param focus_distance
     *            the new focus_distance
     */
    public void setFocus_distance(final int focus_distance) {
        this.focus_distance = focus_distance;
    }

    /**
     * Gets the focus_mode.
     * 
     * @return the focus_mode
     */
    public String getFocus_mode() {
        // Null until set. This is passed to Camera.Parameters.setFocusMode when the configuration
        // is applied.
        return focus_mode;
    }

    /**
     * Sets the focus_mode.
     * 
     * @param focus_mode
     *            the new focus_mode
     */
    public void setFocus_mode(final String focus_mode) {
        this.focus_mode = focus_mode;
    }

    /**
     * Gets the preview_fps_min.
     * 
     * @return the preview_fps_min
     */
    public int getPreview_fps_min() {
        // Reads 0 until set. The min and max setters store their values independently, and nothing
        // here orders min against max.
        return preview_fps_min;
    }

    /**
     * Sets the preview_fps_min.
     * 
     * @param preview_fps_min
     *            the new preview_fps_min
     */
    public void setPreview_fps_min(final int preview_fps_min) {
        this.preview_fps_min = preview_fps_min;
    }

    /**
     * Gets the preview_fps_max.
     * 
     * @return the preview_fps_max
     */
    public int getPreview_fps_max() {
        return preview_fps_max;
    }

    /**
     * Sets the preview_fps_max.
     * 
     * @param preview_fps_max
     *            the new preview_fps_max
     */
    public void setPreview_fps_max(final int preview_fps_max) {
        this.preview_fps_max = preview_fps_max;
    }

    /**
     * Gets the scene_mode.
     * 
     * @return the scene_mode
     */
    public String getScene_mode() {
        // Null until set. This is passed to Camera.Parameters.setSceneMode when the configuration
        // is applied.
        return scene_mode;
    }

    /**
     * Sets the scene_mode.
     * 
     * @param scene_mode
     *            the new scene_mode
     */
    public void setScene_mode(final String scene_mode) {
        this.scene_mode = scene_mode;
    }

    /**
     * Gets the white_balance.
     * 
     * @return the white_balance
     */
    public String getWhite_balance() {
        // Null until set. This is passed to Camera.Parameters.setWhiteBalance when the
        // configuration is applied.
        return white_balance;
    }

    /**
     * Sets the white_balance.
     * 
     * @param white_balance
     *            the new white_balance
     */
    public void setWhite_balance(final String white_balance) {
        this.white_balance = white_balance;
    }

    /**
     * Gets the orientation.
     * 
     * @return the orientation
     */
    public String getOrientation() {
        // Held as a String. Unlike the mode fields, it is not given to Camera.Parameters by
        // CameraConfiguration.
        return orientation;
    }

    /**
     * Sets the orientation.
     * 
     * @param orientation
     *            the new orientation
     */
    public void setOrientation(final String orientation) {
        this.orientation = orientation;
    }

}
