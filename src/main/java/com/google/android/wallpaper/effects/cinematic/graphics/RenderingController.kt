package com.google.android.wallpaper.effects.cinematic.graphics

import android.app.WallpaperColors
import android.util.Size
import com.google.android.wallpaper.effects.utils.WakeTriggerUtils

/**
 * Handles all commands related to cinematic effect rendering.
 */
interface RenderingController {
    /**
     * Initializes all assets needed to render each object in the scene.
     */
    fun loadCinematicEffectAssets(sceneData: List<FilamentTexturedGeometry>)

    /**
     * Updates the cinematic scene (ex: animating textures, changing camera viewport).
     */
    fun update()

    /**
     * Renders the cinematic effect.
     */
    fun render()

    /**
     * Handles surface resizing.
     */
    fun resize(size: Size)

    /**
     * Updates the scene with the given wallpaper background colors.
     */
    fun updateBackgroundColors(wallpaperColors: WallpaperColors)

    /**
     * Signals the scene that device wake status has been changed.
     *
     * @param triggerType   Indicates what triggered the status change.
     * @param isDeviceAwake Indicates if the device is currently awake.
     * @param isRestart     {@code true} to jump to the end of this wake/sleep transition.
     */
    fun onDeviceWakeStatusChange(
        triggerType: WakeTriggerUtils.TriggerType,
        isDeviceAwake: Boolean,
        isRestart: Boolean
    )

    /**
     * Signals the scene that device lock status has been changed.
     *
     * @param isLocked  {@code true} if the device is locked.
     * @param isRestart {@code true} to jump to the end of this lock transition.
     */
    fun onDeviceLockStatusChange(isLocked: Boolean, isRestart: Boolean)

    /**
     * Signals the scene that dark mode status has been changed.
     *
     * @param isDarkMode {@code true} if current scene should change to dark mode.
     * @param isRestart  {@code true} to jump to the end of the transitions this change selects.
     */
    fun onDarkModeChange(isDarkMode: Boolean, isRestart: Boolean)

    /**
     * Sets the Model and Projection matrices of camera to render the scene with.
     *
     * @param matrix The 4x4 world to clip matrix
     * @param near   the distance to the near plane
     * @param far    the distance to the far plane
     */
    fun setCustomCameraMatrix(
        matrix: DoubleArray,
        near: Double,
        far: Double
    )

    /**
     * Updates how much of the wallpaper is revealed.
     */
    fun updateRevealAmount(revealAmount: Float)

    /**
     * Determines whether the scene has any renderable objects in it.
     */
    fun isSceneEmpty(): Boolean

    /**
     * Pauses the cinematic effect rendering.
     */
    fun pause()

    /**
     * Resumes the cinematic effect rendering.
     */
    fun resume()

    /**
     * Destroys all assets/resources in the scene.
     */
    fun destroy()
}
