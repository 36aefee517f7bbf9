/*
 * Runs a Filament-rendered cinematic live wallpaper whose lifecycle callbacks start and stop the
 * gyro, user-presence, power-save and thermal monitors and own a RenderingController that draws
 * the scene. Assets come from CinematicWallpaperAssetsController as a future whose callback runs
 * on the main executor, then go to the renderer and AnimatedCameraController, but only while
 * engineState is CREATED. Each frame, onUpdate picks a frame rate and polls sensors unless
 * performance is reduced. When something can still change, it advances the eased animation values,
 * then builds a camera pose from either the preview orbit or the gyro tilt and pushes the camera
 * matrix, blur and reveal to the renderer. Restore flags in CinematicPreferences decide on resume
 * whether to reload assets or set the stored original photo through WallpaperManager.
 */
package com.google.android.wallpaper.effects.cinematic

import android.app.WallpaperColors
import android.app.WallpaperManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import androidx.annotation.VisibleForTesting
import com.google.android.filament.Engine
import com.google.android.torus.core.content.ConfigurationChangeListener
import com.google.android.torus.core.extensions.isDarkMode
import com.google.android.torus.core.wallpaper.listener.LiveWallpaperEventListener
import com.google.android.torus.core.wallpaper.listener.LiveWallpaperKeyguardEventListener
import com.google.android.torus.filament.engine.FilamentWallpaperEngine
import com.google.android.torus.math.MathUtils
import com.google.android.torus.math.Vector2
import com.google.android.torus.utils.broadcast.PowerSaveController
import com.google.android.torus.utils.broadcast.PowerSaveController.PowerSaveListener
import com.google.android.torus.utils.extensions.aspectRatio
import com.google.android.torus.utils.interaction.Gyro2dController.GyroConfig
import com.google.android.torus.utils.system.ThermalStatusCallback
import com.google.android.torus.utils.system.ThermalStatusMonitor
import com.google.android.wallpaper.effects.cinematic.animation.AnimationController
import com.google.android.wallpaper.effects.cinematic.animation.PageSwipeController
import com.google.android.wallpaper.effects.cinematic.assets.CinematicAssetsFileManager
import com.google.android.wallpaper.effects.cinematic.assets.CinematicWallpaperAssetsController
import com.google.android.wallpaper.effects.cinematic.assets.ManagedCinematicAssets
import com.google.android.wallpaper.effects.cinematic.config.CinematicConfig
import com.google.android.wallpaper.effects.cinematic.graphics.AnimatedCameraController
import com.google.android.wallpaper.effects.cinematic.graphics.CinematicRenderingController
import com.google.android.wallpaper.effects.cinematic.graphics.GraphicsUtils
import com.google.android.wallpaper.effects.cinematic.graphics.RefCountedFilamentAssetsHolder
import com.google.android.wallpaper.effects.cinematic.graphics.RenderingController
import com.google.android.wallpaper.effects.cinematic.graphics.lightsuite.controller.LightSuiteController
import com.google.android.wallpaper.effects.cinematic.notification.NotificationController
import com.google.android.wallpaper.effects.cinematic.sensors.DeviceSensorManager
import com.google.android.wallpaper.effects.cinematic.sensors.UserPresenceController
import com.google.android.wallpaper.effects.cinematic.sensors.UserPresenceController.UserPresence
import com.google.android.wallpaper.effects.utils.CinematicWallpaperColorsUtils
import com.google.android.wallpaper.effects.utils.EngineDisplay
import com.google.android.wallpaper.effects.utils.WakeTriggerUtils
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Filament-based cinematic wallpaper engine.
 */
class CinematicEngine(
    val context: Context,
    private val surfaceHolder: SurfaceHolder,
    private val cinematicWallpaperAssetsController: CinematicWallpaperAssetsController,
    private val config: CinematicConfig,
) : FilamentWallpaperEngine(context, surfaceHolder, /* config= */ null), LiveWallpaperEventListener,
    LiveWallpaperKeyguardEventListener, ConfigurationChangeListener {

    /**
     * Lifecycle gate: UNINITIALIZED until onCreate finishes, CREATED afterwards, DESTROYED from
     * the first line of onDestroy; loadCinematicEffect and the asset future callback act only in
     * CREATED.
     */
    enum class EngineState {
        UNINITIALIZED,
        CREATED,
        DESTROYED
    }

    /**
     * The gyro is limited to the configured rotation degrees, with intensity 1, eps 0.05 and
     * smooth speed 0.1; updateCamera divides the resulting gyroRotation by the same
     * gyroRotationDegrees, so a tilt at the limit maps to ±1.
     */
    private val deviceSensorManager =
        DeviceSensorManager(
            context,
            GyroConfig(
                config.animationConfig.gyroRotationDegrees,
                1f, /* intensity */
                eps = 0.05f,
                smoothSpeed = 0.1f
            )
        )
    private val userPresenceController =
        UserPresenceController(
            context,
            {
                // Forwards both the new and previous presence, because onUserPresenceChange needs
                // the previous value to suppress AWAY↔LOCKED hops.
                currentUserPresence,
                previousUserPresence ->
                onUserPresenceChange(currentUserPresence, previousUserPresence)
            }
        )
    private val animationController = AnimationController(config.animationConfig)
    private val cameraController = AnimatedCameraController()

    /**
     * Zero until onCreate reads the surface frame; onResize compares against it to skip resizes
     * that change nothing.
     */
    private var screenSize: Size = Size(0, 0)
    private var wallpaperColors: WallpaperColors = CinematicWallpaperColorsUtils.DEFAULT_COLORS
    /**
     * Frame rate last pushed to updateFrameRate; onUpdate compares getFps() with it so the rate is
     * only reapplied when the target differs.
     */
    private var currentFps = 18f
    private var darkMode = false
    /**
     * The change callback takes no action; power-save state is read on demand by
     * shouldReducePerformance instead.
     */
    private val powerSaveController =
        PowerSaveController(
            context,
            object : PowerSaveListener {
                override fun onPowerSaveModeChanged(isPowerSaving: Boolean) {}
            }
        )
    /**
     * As with power save, thermal status is polled through isSevereOrHigher in
     * shouldReducePerformance rather than handled in this callback.
     */
    private val thermalStatusMonitor =
        ThermalStatusMonitor(
            context,
            object : ThermalStatusCallback {
                override fun onThermalStatusChanged(thermalStatus: Int) {}
            },
        )
    /**
     * Becomes false when onCreate skips loading because setup is incomplete and no persistent
     * assets exist; onResume and setPhotoWallpaperOrLoadNewAsset then take the restoration-failed
     * path.
     */
    private var hasAssetsUnderInitialSetup = true
    /**
     * Restore flags are read once in onCreate and consumed by tryRestoreAssets, which clears the
     * stored preferences.
     */
    private var isHomeRestored = false
    private var isLockRestored = false
    /**
     * Kept so restoration-triggered reloads pass the same first-instance value to loadNewAssets as
     * onCreate did.
     */
    private var isFirstActiveInstance = false

    private val pageSwipeController = PageSwipeController()
    /**
     * Set in the asset callback; while true, shouldUpdateAnimation stays true and the 30 fps path
     * in getFps is used.
     */
    private var previewAnimationEnabled = false
    /**
     * Built in onCreate, and rebuilt in onResume if still null, before resume() is called.
     */
    private var renderingController: RenderingController? = null
    /**
     * Assigned in onCreate before createRenderingController reads it; onDestroy releases it, so
     * onDestroy requires onCreate to have run.
     */
    private lateinit var filamentAssets: RefCountedFilamentAssetsHolder
    private var imageSize: Size = Size(0, 0)
    /**
     * Pending asset request; releaseCurrentAssets cancels it, and the callbacks clear it when they
     * finish.
     */
    private var assetRequestFuture: ListenableFuture<*>? = null
    /**
     * ID handed back to the assets controller on release; a non-null ID with an empty scene is
     * logged in onResume.
     */
    private var currentAssetId: Int? = null
    var engineState = EngineState.UNINITIALIZED
        private set

    /**
     * Raised after an effect loads so the next onUpdate runs the animation path even if nothing
     * else is moving; onRender clears it.
     */
    private var renderRequested = false
    private var paused = false
    // Orbit angle of the preview camera animation.
    private var gyroMove = 0f

    /**
     * Derived from wallpaperFlags and refreshed on resume and on reapply, since the engine may be
     * moved between home and lock.
     */
    private var targetDisplay: EngineDisplay = EngineDisplay.HOMESCREEN_AND_LOCKSCREEN

    override fun onCreate(isFirstInstance: Boolean) {
        // filamentAssets and screenSize must be set before createRenderingController, which reads
        // both.
        targetDisplay = getCurrentTargetDisplay()
        filamentAssets = getFilamentAssets()
        // An early estimation of screen size; it is updated later in onResize.
        screenSize = Size(surfaceHolder.surfaceFrame.width(), surfaceHolder.surfaceFrame.height())
        cameraController.screenSizeAspectRatio = screenSize.aspectRatio
        renderingController = createRenderingController()
        animationController.isPreview = isPreview()
        darkMode = context.resources.configuration.isDarkMode()
        engineState = EngineState.CREATED
        thermalStatusMonitor.startMonitoring()
        // A live (non-preview) engine promotes cached assets to persistent storage for its display
        // before any loading.
        if (!isPreview()) {
            cinematicWallpaperAssetsController.makeCacheAssetsPersistent(targetDisplay)
        }
        isHomeRestored = CinematicPreferences.getHasHomeRestoredAsset(context)
        isLockRestored = CinematicPreferences.getHasLockRestoredAsset(context)
        isFirstActiveInstance = isFirstInstance
        // Before device setup finishes, a live engine without persistent assets for its display
        // loads nothing, and the flag cleared here makes onResume post the restoration notice.
        if (!isPreview() && !isInitialSetupComplete()) {
            if (!cinematicWallpaperAssetsController.hasActivePersistentAssets(targetDisplay)) {
                hasAssetsUnderInitialSetup = false
                return
            }
        }
        loadNewAssets(isFirstInstance)
    }

    override fun onResume() {
        // Only a visible engine notifies and asks the controller to clear the wallpaper, so a
        // hidden instance does not post duplicate notices.
        if (!hasAssetsUnderInitialSetup) {
            if (isVisible()) {
                notifyRestorationFailed()
                cinematicWallpaperAssetsController.tryClearWallpaper(context)
            }
        }
        val currentTargetDisplay = getCurrentTargetDisplay()
        if (targetDisplay != currentTargetDisplay) {
            targetDisplay = currentTargetDisplay
        }
        // Restoration reads targetDisplay, so it must come after the refresh above.
        tryRestoreAssets()
        deviceSensorManager.start()
        userPresenceController.start()
        powerSaveController.start(registerPowerObserver = false)
        thermalStatusMonitor.startMonitoring()
        (renderingController ?: createRenderingController().also { renderingController = it })
            .resume()
        // The renderer has just resumed, so an empty scene here means a loaded asset did not reach
        // the renderer.
        if (currentAssetId != null && renderingController?.isSceneEmpty() == true) {
            Log.w(
                TAG,
                "Scene is empty but it should be populated with cinematic assets with ID " +
                    "$currentAssetId."
            )
        }
        paused = false
    }

    override fun onPause() {
        deviceSensorManager.stop()
        userPresenceController.stop()
        powerSaveController.stop()
        thermalStatusMonitor.stopMonitoring()
        renderingController?.pause()
        // Restarts the preview orbit from angle 0 on the next resume.
        gyroMove = 0f // Reset gyro move to default values
        paused = true
    }

    override fun onResize(width: Int, height: Int) {
        val newScreenSize = Size(width, height)
        // Identical sizes return early, so repeated resize callbacks do no camera or renderer
        // work.
        if (screenSize == newScreenSize) {
            return
        }
        val oldRatio = screenSize.aspectRatio
        val newRatio = newScreenSize.aspectRatio
        screenSize = newScreenSize
        // Camera animations are reselected only on an aspect change, e.g. 1080×2400 to 2400×1080;
        // a uniform scale with the same ratio only resizes the renderer.
        if (newRatio != oldRatio) {
            cameraController.screenSizeAspectRatio = newRatio
            cameraController.selectBestAvailableCameraAnimation()
            cameraController.adjustCameraAnimationFov()
        }
        renderingController?.resize(screenSize)
        // Default dt of 0 recomputes the camera matrix for the new size without advancing the
        // preview orbit.
        updateCamera()
    }

    override fun onUpdate(frameTimeMs: Long, frameDeltaTimeMs: Long) {
        // Milliseconds to seconds, e.g. 1500 ms becomes 1.5 s, the unit both the sensor and
        // animation updates take.
        val frameTimeSec = frameTimeMs / 1000f
        val currentTargetFps = getFps()
        if (currentTargetFps != currentFps) {
            updateFrameRate(currentTargetFps)
            currentFps = currentTargetFps
        }

        // Under power save or severe thermal status the gyro and presence are not polled, so their
        // last values stay frozen.
        if (!shouldReducePerformance()) {
            deviceSensorManager.update(frameTimeSec)
            userPresenceController.update()
        }

        // Per-frame animation work runs only while something can change: a pending render, a
        // running animation or light transition, the preview animation, or an unsettled gyro.
        if (shouldUpdateAnimation()) {
            // Eased values are advanced first because updateCamera, updateBlur and
            // updateRevealAmount all read them.
            animationController.updateEasedValues(frameTimeSec)
            renderingController?.update()
            updateCamera(frameTimeSec)
            updateBlur()
            updateRevealAmount()
        }
    }

    override fun onRender() {
        renderingController?.render()
        // Cleared only after a real render, so a load that set it keeps forcing animation work
        // until one frame is drawn.
        renderRequested = false
    }

    override fun onDestroy(clearAssets: Boolean) {
        // Set first so an asset future that completes after this point is rejected by the CREATED
        // check in onSuccess.
        engineState = EngineState.DESTROYED
        releaseCurrentAssets()
        // Release persistent assets if clearWallpaper
        if (clearAssets) {
            cinematicWallpaperAssetsController.releaseAllAssets(getFilamentEngine())
        }
        // The renderer is destroyed after assets are released, and the shared filament holder is
        // released last.
        renderingController?.destroy()
        filamentAssets.releaseInstance()
    }

    /**
     * Returns the cached colours that loadWallpaperColors keeps current.
     */
    override fun computeWallpaperColors(): WallpaperColors {
        return wallpaperColors
    }

    override fun onOffsetChanged(xOffset: Float, xOffsetStep: Float) {
        // Under reduced performance the page-offset target is pinned to 0, so swipes cause no
        // parallax.
        animationController.pageOffsetTarget = (
            if (shouldReducePerformance()) {
                0f
            } else {
                pageSwipeController.adjustPageOffset(pageOffset = xOffset, offsetStep = xOffsetStep)
            }
        )
    }

    override fun onZoomChanged(zoom: Float) {
        // Zoom is likewise pinned to 0 under reduced performance.
        animationController.setZoomTarget(if (shouldReducePerformance()) 0f else zoom)
    }

    override fun onWallpaperReapplied() {
        val currentTargetDisplay = getCurrentTargetDisplay()
        if (targetDisplay != currentTargetDisplay) {
            targetDisplay = currentTargetDisplay
        }
        // Only a created live engine with pending preview assets swaps content: current assets are
        // released, the cache is made persistent, and a load starts with isFirstInstance false.
        if (
            cinematicWallpaperAssetsController.hasPreviewAssets() &&
            !isPreview() &&
            engineState == EngineState.CREATED
        ) {
            releaseCurrentAssets()
            cinematicWallpaperAssetsController.makeCacheAssetsPersistent(targetDisplay)
            loadNewAssets(isFirstInstance = false)
        }
    }

    override fun onWake(wakeExtras: Bundle) {
        // The wake trigger type is derived from the screen height and the Y location in the
        // extras; Bundle.getInt yields 0 when the key is absent.
        renderingController?.onDeviceWakeStatusChange(
            WakeTriggerUtils.getType(
                screenSize.height,
                wakeExtras.getInt("WAKE_ACTION_LOCATION_Y")
            ),
            /* isWaking= */ true,
            shouldReducePerformance()
        )
        userPresenceController.setWakeState(true)
    }

    override fun onSleep(sleepExtras: Bundle) {
        renderingController?.onDeviceWakeStatusChange(
            WakeTriggerUtils.getType(
                screenSize.height,
                sleepExtras.getInt("WAKE_ACTION_LOCATION_Y")
            ),
            /* isWaking= */ false,
            shouldReducePerformance()
        )
        userPresenceController.setWakeState(false)
    }

    override fun onKeyguardGoingAway() {
        // A lockscreen-only engine ignores keyguard dismissal; other targets report it to presence
        // tracking.
        if (targetDisplay != EngineDisplay.LOCKSCREEN) {
            userPresenceController.onKeyguardGoingAway()
        }
    }

    override fun onKeyguardAppearing() {}

    override fun onConfigurationChanged(configuration: Configuration) {
        val newDarkMode = configuration.isDarkMode()
        // The renderer is told only on an actual dark-mode flip, not on every configuration
        // change.
        if (darkMode != newDarkMode) {
            darkMode = newDarkMode
            renderingController?.onDarkModeChange(darkMode, shouldReducePerformance())
        }
    }

    fun loadWallpaperColors() {
        // Ignored after destruction; the system is notified only when the colours really differ,
        // so repeated calls with equal colours do nothing further.
        if (engineState != EngineState.DESTROYED) {
            val newWallpaperColors =
                cinematicWallpaperAssetsController.getEngineWallpaperColors(context, isPreview(), targetDisplay)
            if (wallpaperColors != newWallpaperColors) {
                wallpaperColors = newWallpaperColors
                renderingController?.updateBackgroundColors(newWallpaperColors)
                notifyWallpaperColorsChanged()
            }
        }
    }

    internal fun loadCinematicEffect(assets: ManagedCinematicAssets) {
        // Refuses unless CREATED and logs whether the engine is not yet created or already
        // destroyed.
        if (engineState != EngineState.CREATED) {
            val warnMessage = StringBuilder("Trying to load new assets, but ")
            when (engineState) {
                EngineState.DESTROYED -> warnMessage.append(engineString() + " has already been destroyed.")
                else -> warnMessage.append(engineString() + " hasn't been created yet.")
            }

            Log.w(
                TAG,
                warnMessage.toString()
            )
            return
        }
        renderingController?.loadCinematicEffectAssets(assets.texturedGeometries)
        cameraController.updateCameraAnimations(assets.cameraAnimations)
        cameraController.resetValues()
        // Image size is taken from level 0 of the first geometry's texture, so the asset must
        // carry at least one textured geometry.
        imageSize =
            Size(
                assets.texturedGeometries[0].texture.getWidth(0),
                assets.texturedGeometries[0].texture.getHeight(0),
            )
        // Selection runs after updateCameraAnimations so it chooses among the new asset's
        // animations for the current aspect ratio.
        cameraController.selectBestAvailableCameraAnimation()
        cameraController.adjustCameraAnimationFov()

        // Preview start values are set after the camera is configured, because
        // getMaxPreviewDollyStart depends on the selected animation.
        if (previewAnimationEnabled) {
            resetToPreviewStartValues()
        }

        // Both the engine request and the flag are needed: the flag keeps shouldUpdateAnimation
        // true until onRender clears it.
        requestRendering()
        renderRequested = true
    }

    @VisibleForTesting
    fun getFilamentEngine(): Engine = engine

    @VisibleForTesting
    fun createRenderingController(): RenderingController {
        // Uses screenSize as of the call; in onCreate that is the surface-frame estimate, later
        // corrected through resize().
        return CinematicRenderingController(
            filamentAssets,
            getFilamentEngine(),
            renderer,
            config.renderConfig,
            context.resources.configuration.isDarkMode(),
            screenSize,
            getLightSuiteController()
        )
    }

    @VisibleForTesting
    fun getFilamentAssets(): RefCountedFilamentAssetsHolder {
        // Shared reference-counted holder; each engine's onDestroy calls releaseInstance on its
        // handle.
        return RefCountedFilamentAssetsHolder.getInstance(context.assets, getFilamentEngine())
    }

    @VisibleForTesting
    fun onUserPresenceChange(
        currentUserPresence: UserPresence,
        previousUserPresence: UserPresence
    ) {
        // Example: ACTIVE→AWAY sends one lock event; a following AWAY→LOCKED is skipped because
        // the device already counts as locked; LOCKED→ACTIVE unlocks; UNDEFINED only updates the
        // animation.
        animationController.onUserPresenceChanged(
            currentUserPresence,
            shouldReducePerformance()
        )
        when (currentUserPresence) {
            UserPresence.ACTIVE ->
                renderingController?.onDeviceLockStatusChange(
                    /* isLocked= */ false,
                    shouldReducePerformance()
                )

            // Check the previous user presence to ignore a direct transition between away and locked.
            UserPresence.AWAY ->
                if (previousUserPresence != UserPresence.LOCKED) {
                    renderingController?.onDeviceLockStatusChange(
                        /* isLocked= */ true,
                        shouldReducePerformance()
                    )
                }
            UserPresence.LOCKED ->
                if (previousUserPresence != UserPresence.AWAY) {
                    renderingController?.onDeviceLockStatusChange(
                        /* isLocked= */ true,
                        shouldReducePerformance()
                    )
                }
            UserPresence.UNDEFINED -> {}
        }
    }

    private fun getLightSuiteController(): LightSuiteController {
        return LightSuiteController(context, config.lightSuiteConfig, false)
    }

    private fun getFps(): Float {
        // Animations or a preview run at 30 fps; otherwise the sensor manager's target rate is
        // used.
        return if (shouldUpdateAnimation() || isPreview()) {
            30f
        } else if (shouldReducePerformance()) {
            min(deviceSensorManager.getTargetFps(), 0f)
        } else {
            deviceSensorManager.getTargetFps()
        }
    }

    private fun releaseCurrentAssets() {
        // Cancels any unfinished request, returns the loaded asset to the controller, and clears
        // both fields; when neither is set it has no effect.
        assetRequestFuture?.let {
            if (!it.isDone) {
                it.cancel(/* mayInterruptIfRunning= */ true)
            }
        }
        currentAssetId?.let {
            cinematicWallpaperAssetsController.releaseLoadedAsset(it, getFilamentEngine())
        }
        currentAssetId = null
        assetRequestFuture = null
    }

    fun loadNewAssets(isFirstInstance: Boolean) {
        // Colours are refreshed before the asset request; preview engines load synchronously and
        // live engines in the background.
        loadWallpaperColors()
        val cinematicEngineAssets =
            cinematicWallpaperAssetsController.getCinematicEngineAssets(
                context,
                getFilamentEngine(),
                isPreview(),
                targetDisplay,
                loadSynchronously = isPreview(),
                config.renderConfig.extendBackgroundTexture
            )
        assetRequestFuture = cinematicEngineAssets
        // A null future means no assets are available, and the scene stays as it is.
        if (cinematicEngineAssets != null) {
            // The callback runs on the main executor, so the engine fields it writes are only
            // touched from the main thread.
            Futures.addCallback(
                cinematicEngineAssets,
                object : FutureCallback<ManagedCinematicAssets?> {
                    override fun onSuccess(assets: ManagedCinematicAssets?) {
                        // The engine may have been destroyed while loading, so results are dropped
                        // unless still CREATED.
                        if (engineState != EngineState.CREATED) {
                            Log.w(
                                TAG,
                                "${engineString()} state is ${engineState.name}."
                            )
                            assetRequestFuture = null
                            return
                        }
                        assets?.let {
                            val assetId = it.assetsId
                            // Preview animation plays only in preview engines, when the asset is
                            // not this display's active persistent one or when this is the first
                            // instance; a live engine never animates.
                            val isEngineActiveAssets =
                                cinematicWallpaperAssetsController.isActivePersistentAsset(
                                    assetId,
                                    targetDisplay
                                )
                            // preview engine should play animation, but nonpreview shouldn't
                            previewAnimationEnabled =
                                isPreview() && (!isEngineActiveAssets || isFirstInstance)
                            // previewAnimationEnabled must already be set, because
                            // loadCinematicEffect reads it to reset the preview start values.
                            loadCinematicEffect(assets = it)
                            assetRequestFuture = null
                            currentAssetId = assetId
                            // Manually trigger garbage collection.
                            System.gc()
                        }
                            ?: run { Log.w(TAG, "Returned asset for ${engineString()} is null.") }
                    }

                    override fun onFailure(throwable: Throwable) {
                        assetRequestFuture = null
                        Log.w(
                            TAG,
                            "Future was cancelled or interrupted.\n$throwable"
                        )
                    }
                },
                context.mainExecutor
            )
        }
    }

    private fun notifyRestorationFailed() {
        NotificationController().sendNotificationForLaunchWallpaperPicker(context)
    }

    private fun tryRestoreAssets() {
        // Each branch clears the stored preference it used; the combined display needs both flags,
        // so only one flag with a combined target does nothing.
        if (isHomeRestored && targetDisplay == EngineDisplay.HOMESCREEN) {
            setPhotoWallpaperOrLoadNewAsset()
            CinematicPreferences.setHasHomeRestoredAsset(context, false)
        } else if (isLockRestored && targetDisplay == EngineDisplay.LOCKSCREEN) {
            setPhotoWallpaperOrLoadNewAsset()
            CinematicPreferences.setHasLockRestoredAsset(context, false)
        } else if (
            isHomeRestored &&
            isLockRestored &&
            targetDisplay == EngineDisplay.HOMESCREEN_AND_LOCKSCREEN
        ) {
            setPhotoWallpaperOrLoadNewAsset()
            CinematicPreferences.setHasHomeRestoredAsset(context, false)
            CinematicPreferences.setHasLockRestoredAsset(context, false)
        }
    }

    private fun setPhotoWallpaperOrLoadNewAsset() {
        // After a failed initial setup the stored original photo is set as a static wallpaper;
        // otherwise assets are simply reloaded.
        if (!hasAssetsUnderInitialSetup) {
            notifyRestorationFailed()
            setPhotoAsWallpaper(targetDisplay)
        } else {
            loadNewAssets(isFirstActiveInstance)
        }
    }

    private fun setPhotoAsWallpaper(display: EngineDisplay) {
        val assetId = CinematicPreferences.getActivePersistentAssetId(context, display)
        // An ID of 0 counts as no stored asset.
        if (assetId == 0) {
            Log.w(TAG, "No persist id for asset to set wallpaper")
            return
        }
        val wallpaperLoadFuture =
            cinematicWallpaperAssetsController.getEngineOriginalImage(context, assetId)
        Futures.addCallback(
            wallpaperLoadFuture,
            object : FutureCallback<Bitmap?> {
                override fun onSuccess(bitmap: Bitmap?) {
                    if (bitmap == null) {
                        Log.w(TAG, "No bitmap for wallpaper")
                        return
                    }
                    val wallpaperManager = WallpaperManager.getInstance(context)
                    // The display maps to wallpaper flags; the combined target sets both system
                    // and lock in a single call.
                    val whichWallpaper =
                        when (display) {
                            EngineDisplay.HOMESCREEN -> WallpaperManager.FLAG_SYSTEM
                            EngineDisplay.LOCKSCREEN -> WallpaperManager.FLAG_LOCK
                            EngineDisplay.HOMESCREEN_AND_LOCKSCREEN ->
                                WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
                        }
                    wallpaperManager?.setBitmap(bitmap, /* visibleCropHint= */ null, /* allowBackup= */
                        true, whichWallpaper)
                }

                override fun onFailure(throwable: Throwable) {
                    Log.w(TAG, "Failed loading bitmap")
                }
            },
            context.mainExecutor
        )
    }

    /**
     * Both the user-setup and device-provisioned settings must be nonzero; a missing setting
     * defaults to 0 and counts as incomplete.
     */
    fun isInitialSetupComplete(): Boolean {
        val contentResolver = context.contentResolver
        if (contentResolver == null) {
            Log.w(TAG, "Check status without content resolver.")
            return false
        }
        val isUserSetupComplete: Int =
            Settings.Secure.getInt(contentResolver, Settings.Secure.USER_SETUP_COMPLETE, /* def= */
                0)
        val isDeviceProvisioned: Int =
            Settings.Global.getInt(contentResolver, Settings.Global.DEVICE_PROVISIONED, /* def= */ 0)
        if (isUserSetupComplete == 0 || isDeviceProvisioned == 0) {
            Log.w(
                TAG,
                "Status - setup: $isUserSetupComplete, provisioned: $isDeviceProvisioned"
            )
            return false
        }
        return true
    }

    private fun resetToPreviewStartValues() {
        val maxDollyStart = cameraController.getMaxPreviewDollyStart()
        // The dolly start is clamped to the camera's maximum, e.g. camera max 0.4 with config 0.6
        // starts at 0.4.
        animationController.resetToPreviewStartValues(
            shouldReducePerformance(),
            min(maxDollyStart, config.animationConfig.previewDollyStart),
        )
    }

    private fun shouldShowPreviewAnimation(): Boolean {
        return previewAnimationEnabled && !shouldReducePerformance()
    }

    private fun shouldUpdateAnimation(): Boolean {
        // The gyro is not polled under reduced performance, so then it moves nothing.
        return renderRequested ||
                animationController.isRunning ||
                (renderingController as? CinematicRenderingController)?.isTransitionPlaying() == true ||
                previewAnimationEnabled ||
                (!shouldReducePerformance() && !deviceSensorManager.gyroController.isCurrentlySettled())
    }

    private fun updateCamera(dt: Float = 0f) {
        val worldAnchorPointDist = cameraController.getEndCameraDistanceToWorldAnchorPoint()
        val dolly = animationController.dollyPositionValue
        var zoomLevel = animationController.zoomLevel
        val cameraRoll = animationController.cameraRoll
        var horizontalPan: Float
        var verticalRot: Float
        if (shouldShowPreviewAnimation()) {
            // The orbit only runs once roll has settled below 0.1 and the dolly is within 0.03 of
            // zero; otherwise the pose and orbit angle reset.
            if (cameraRoll < 0.1f && abs(dolly) <= 0.03) {
                val maxHorizontalPan =
                    GraphicsUtils.getOppositeAngleForOrthogonalTriangle(
                        worldAnchorPointDist,
                        config.animationConfig.previewMaxOrbitDistance,
                    )
                // The angle wraps at 2.5π but is clamped to 2π, so the last 0.5π of each cycle
                // holds the camera still before restarting.
                gyroMove = (gyroMove + config.animationConfig.previewOrbitSpeedMultiplier * dt) % (2.5f * PI).toFloat()
                val orbitAngle = MathUtils.clamp(gyroMove, 0f, (2f * PI).toFloat())
                // Input runs from 0 at angle 0 to 1 at angle π, so the pan grows into the middle
                // of the orbit and eases back out.
                val panIn =
                    com.google.android.wallpaper.effects.utils.MathUtils.smoothstep(
                        edge0 = 0f,
                        edge1 = 0.75f,
                        x = 0.5f - cos(orbitAngle) * 0.5f,
                    )
                val orbitPan = -(panIn * maxHorizontalPan)
                // The signed pan is split by cos and sin of the angle into vertical and horizontal
                // parts, tracing a loop around the anchor.
                verticalRot = cos(orbitAngle) * orbitPan
                horizontalPan = orbitPan * sin(orbitAngle)
                zoomLevel = 0f
            } else {
                gyroMove = 0f // Reset gyro move to default values
                verticalRot = 0f
                horizontalPan = 0f
                zoomLevel = 0f
            }
        } else {
            // Zooming in shrinks gyro parallax: zoom 0.5 halves both pan limits.
            val zoomInFactor = 1f - animationController.zoomLevel
            val maxRotationAngles: Vector2 = config.animationConfig.gyroRotationDegrees

            val maxVerticalPan =
                GraphicsUtils.getOppositeAngleForOrthogonalTriangle(
                    worldAnchorPointDist,
                    config.animationConfig.maxDistanceForCameraRotation.y,
                )

            val maxHorizontalPan =
                GraphicsUtils.getOppositeAngleForOrthogonalTriangle(
                    worldAnchorPointDist,
                    config.animationConfig.maxDistanceForCameraRotation.x,
                )

            val rotationAngle: Vector2 = deviceSensorManager.gyroRotation
            // The gyro x axis drives vertical rotation and y drives horizontal; e.g. x at half its
            // limit with zoom 0.5 gives 0.5 × maxVerticalPan × 0.5 = a quarter of the maximum.
            val vp = rotationAngle.x / maxRotationAngles.x
            val hp = rotationAngle.y / maxRotationAngles.y

            verticalRot = vp * (maxVerticalPan * zoomInFactor)
            horizontalPan = hp * (maxHorizontalPan * zoomInFactor)
        }
        // Attributes must be pushed before the world-to-clip matrix and frustum are read below.
        cameraController.updateAnimatedCameraAttributes(
            lerpFactor = animationController.animationAmount(),
            verticalRot,
            horizontalPan,
            zoomLevel,
            dolly,
            cameraRoll,
            fovScale = animationController.fovScale
        )
        renderingController?.setCustomCameraMatrix(
            cameraController.getWorldToClipMatrix(),
            cameraController.getCurrentFrustumNear(),
            cameraController.getCurrentFrustumFar()
        )

        (renderingController as? CinematicRenderingController)?.apply {
            updatePointOfInterest(cameraController.getCurrentUVAnchorPoint())
            updateVignetteOpacity(animationController.vignetteOpacity)
            updateLutColorBlendFactor(animationController.lutColorBlend)
        }
    }

    private fun updateBlur() {
        // Blur is applied only during the preview animation and forced to 0 otherwise.
        val target = if (shouldShowPreviewAnimation()) animationController.blurValue else 0f
        (renderingController as? CinematicRenderingController)?.updateBlurAmount(target)
    }

    private fun updateRevealAmount() {
        // Set reveal to 1 if disabled so the scene is revealed
        if (
            isPreview() ||
            shouldReducePerformance()
        ) {
            // Otherwise the reveal follows the animation controller's eased reveal value.
            renderingController?.updateRevealAmount(1f)
        } else {
            renderingController?.updateRevealAmount(animationController.revealValue)
        }
    }

    private fun getCurrentTargetDisplay(): EngineDisplay {
        // wallpaperFlags comes from the base engine and distinguishes home, lock or both.
        return EngineDisplay.getDisplayFromWallpaperFlags(wallpaperFlags)
    }

    private fun engineString(): String {
        return if (isPreview()) "preview engine" else "non-preview engine"
    }

    private fun shouldReducePerformance(): Boolean {
        // Central switch read by input, sensor, frame-rate and animation paths: power save, or a
        // thermal status of severe or higher.
        return powerSaveController.isPowerSaving() || thermalStatusMonitor.isSevereOrHigher()
    }


    companion object {
        private val TAG = CinematicEngine::class.java.simpleName

        /**
         * Static helpers delegating to CinematicAssetsFileManager, callable without an engine
         * instance.
         */
        fun clearPreviewAssets(context: Context) =
            CinematicAssetsFileManager.clearPreviewAssets(context)

        fun removePersistentAssets(context: Context, assetIdToIgnore: Int) =
            CinematicAssetsFileManager.removePersistentAssets(context, assetIdToIgnore)
    }
}
