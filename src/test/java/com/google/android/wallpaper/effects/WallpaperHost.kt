package com.google.android.wallpaper.effects

import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Binder
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.service.wallpaper.IWallpaperService
import android.service.wallpaper.WallpaperService
import android.util.MergedConfiguration
import android.view.Display
import android.view.IWindow
import android.view.InsetsState
import android.view.WindowManager
import android.window.ClientWindowFrames
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Scene
import com.google.android.filament.Texture
import com.google.android.filament.View
import com.google.android.wallpaper.effects.cinematic.CinematicEngine
import com.google.android.wallpaper.effects.cinematic.CinematicWallpaperService
import com.google.android.wallpaper.effects.cinematic.animation.AnimationController
import com.google.android.wallpaper.effects.cinematic.graphics.CinematicRenderingController
import com.google.android.wallpaper.effects.cinematic.graphics.DynamicCameraAnimation
import com.google.android.wallpaper.effects.cinematic.graphics.DynamicCameraAttributes
import com.google.android.wallpaper.effects.cinematic.graphics.postprocessing.pass.ComposerPass
import com.google.android.wallpaper.effects.cinematic.sensors.DeviceSensorManager
import com.google.android.wallpaper.effects.host.WallpaperConnection
import com.google.android.wallpaper.effects.host.WindowSession
import java.io.FileDescriptor
import java.io.PrintWriter
import java.io.StringWriter
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The system's side of the live wallpaper, for the start and the tests: it starts
 * [CinematicWallpaperService], attaches its engines as the wallpaper manager does, steps frames on
 * the paused Choreographer and reads what an engine gave the Filament stand-in.
 */
class WallpaperHost {
  private val context = RuntimeEnvironment.getApplication()

  init {
    // Frames come only as the host steps the clock.
    ShadowChoreographer.setPaused(true)
    // A set-up device with a gyroscope, on which the wallpaper picker may set live wallpapers.
    setSetupComplete(true)
    shadowOf(context.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
    shadowOf(context).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT)
  }

  val service: CinematicWallpaperService = Robolectric.setupService(CinematicWallpaperService::class.java)

  /** Whether the user finished setup and the device is provisioned. */
  fun setSetupComplete(complete: Boolean) {
    Settings.Secure.putInt(context.contentResolver, "user_setup_complete", if (complete) 1 else 0)
    Settings.Global.putInt(context.contentResolver, Settings.Global.DEVICE_PROVISIONED, if (complete) 1 else 0)
  }

  /** The system switches dark mode on or off and tells the service. */
  fun setDarkMode(dark: Boolean) {
    RuntimeEnvironment.setQualifiers(if (dark) "+night" else "+notnight")
    service.onConfigurationChanged(context.resources.configuration)
    idle()
  }

  /** The service's dump, as `dumpsys` asks for it. */
  fun dump(): String =
    StringWriter().also {
      PrintWriter(it).use { writer ->
        ReflectionHelpers.callInstanceMethod<Unit>(
          service, "dump",
          ClassParameter.from(FileDescriptor::class.java, FileDescriptor()),
          ClassParameter.from(PrintWriter::class.java, writer),
          ClassParameter.from(Array<String>::class.java, arrayOf<String>()),
        )
      }
    }.toString()

  /** Attaches a new engine for [which] (home and/or lock) and shows it; unless a preview, it is the live wallpaper. */
  fun attach(preview: Boolean, which: Int = WallpaperManager.FLAG_SYSTEM): Wallpaper {
    if (!preview) WallpaperManager.getInstance(context).setWallpaperComponent(ComponentName(context, CinematicWallpaperService::class.java))
    val connection = WallpaperConnection()
    IWallpaperService.Stub.asInterface(service.onBind(Intent(WallpaperService.SERVICE_INTERFACE)))
      .attach(
        connection, Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080, 2400, Rect(),
        Display.DEFAULT_DISPLAY, which, null,
      )
    idle()
    val window = WindowSession.lastWindow
    connection.engine.setVisibility(true)
    idle()
    return Wallpaper(connection, window)
  }
}

/** An attached engine: the system's handles on it and what it rendered. */
class Wallpaper(val connection: WallpaperConnection, val window: IWindow) {
  val engine get() = connection.engine
  val cinematic: CinematicEngine =
    ReflectionHelpers.getField(ReflectionHelpers.getField<Any>(engine, "mEngine"), "torusEngine")
  private val rendering get() = ReflectionHelpers.getField<CinematicRenderingController>(cinematic, "renderingController")
  val animation: AnimationController get() = ReflectionHelpers.getField(cinematic, "animationController")
  val scene: Scene get() = ReflectionHelpers.getField(rendering, "scene")
  /** The final pass's parameters: reveal, offset, vignette, LUT. */
  val finalPass: MaterialInstance get() = ReflectionHelpers.getField<ComposerPass>(rendering, "finalPass").passMaterialInstance
  /** The material instances of the scene's elements (textures, lights). */
  val sceneMaterials: List<MaterialInstance>
    get() = ReflectionHelpers.getField<List<Any>>(rendering, "sceneElements").map { ReflectionHelpers.getField(it, "materialInstance") }
  val texture get() = sceneMaterials[0].getParameter("texRgb") as Texture
  val textureSize get() = "${texture.getWidth(0)}x${texture.getHeight(0)}"
  /** Which LUT the final pass has, by its asset name. */
  val lut get() = if (finalPass.getParameter("lutTexture") === ReflectionHelpers.getField(rendering, "darkLutTexture")) "lut_dark.png" else "lut_image.png"
  val viewport get() = ReflectionHelpers.getField<View>(rendering, "view").viewport.let { "${it.width}x${it.height}" }
  /** The camera's current position and orbit. */
  val cameraAttributes: DynamicCameraAttributes
    get() {
      val animation = ReflectionHelpers.getField<DynamicCameraAnimation>(ReflectionHelpers.getField(cinematic, "cameraController"), "cameraAnimation")
      return animation.currentAttributes
    }

  /** The camera's distance along its anchor's axis (z) and its orbit (yaw, pitch, in degrees). */
  val camera: String
    get() = cameraAttributes.let { "z=%.3f yaw=%.3f pitch=%.3f".format(it.cameraPosition[2], it.orbitYawDegrees, it.orbitPitchDegrees) }

  val presence get() = ReflectionHelpers.getField<Any>(ReflectionHelpers.getField(cinematic, "userPresenceController"), "userPresence")
  val gyroRotation get() = ReflectionHelpers.getField<DeviceSensorManager>(cinematic, "deviceSensorManager").gyroRotation

  /** The lights the scene's material receives: type and colour (scaled by intensity) of each. */
  val lights: String
    get() {
      val types = sceneMaterials[0].getParameter("lightTypes") as IntArray? ?: return "none"
      val colors = sceneMaterials[0].getParameter("lightColors") as FloatArray
      return types.indices.filter { types[it] >= 0 }
        .joinToString { i -> "type ${types[i]} colour (%.2f, %.2f, %.2f)".format(colors[3 * i], colors[3 * i + 1], colors[3 * i + 2]) }
    }

  /** Steps [ms] of frames, one every [stepMs]; returns how many frames were drawn. */
  fun frames(ms: Long, stepMs: Long = 16): Int {
    var drawn = 0
    repeat((ms / stepMs).toInt()) {
      val views = cinematic.renderer.renderedViewCount
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
      if (cinematic.renderer.renderedViewCount > views) drawn++
    }
    return drawn
  }

  /** The display changes size (e.g. it rotates), and the window manager resizes the window. */
  fun resize(widthDp: Int, heightDp: Int) {
    ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "w${widthDp}dp-h${heightDp}dp")
    window.resized(ClientWindowFrames(), false, MergedConfiguration(), InsetsState(), true, false, Display.DEFAULT_DISPLAY, 0, false, null)
    idle()
  }

  /** Waits for the engine's assets, read on a background thread, to reach the scene. */
  fun awaitLoaded(): Boolean = awaitValue { ReflectionHelpers.getField<Int?>(cinematic, "currentAssetId") } != null

  /**
   * The gyroscope senses [pitch] and [yaw] rad/s for [ms], an event every 16 ms between frames;
   * returns how many frames were drawn.
   */
  fun tilt(pitch: Float, yaw: Float, ms: Long): Int {
    val sensorManager = cinematic.context.getSystemService(SensorManager::class.java)!!
    val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)!!
    var drawn = 0
    repeat((ms / 16).toInt()) {
      shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(gyroscope).setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(floatArrayOf(pitch, yaw, 0f)).build()
      )
      drawn += frames(16)
    }
    return drawn
  }

  fun command(action: String, y: Int = 0) {
    window.dispatchWallpaperCommand(action, 0, y, 0, null, false)
    idle()
  }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [value] gives non-null, as work on background threads ends; null after [timeoutMs]. */
fun <T> awaitValue(timeoutMs: Long = 10_000, value: () -> T?): T? {
  val deadline = System.currentTimeMillis() + timeoutMs
  do {
    idle()
    value()?.let { return it }
    Thread.sleep(10)
  } while (System.currentTimeMillis() < deadline)
  return null
}

/**
 * Generates the effect for a [width]x[height] photo through the effects service, as the picker
 * does; the set becomes the preview. Returns its asset id.
 */
fun generateEffect(width: Int, height: Int, name: String = "photo.jpg"): Int {
  Picker.installGenerationService()
  return Picker(Picker.photo(width, height, name)).send(3)!!.data.getInt("ASSET_ID")
}
