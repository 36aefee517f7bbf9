/*
 * Sends replies back to the client that asked for an effect. Each reply is a
 * MSG_RESPOND_EFFECT_DATA Message whose data bundle holds a RESULT_CODE and the component name of
 * CinematicWallpaperService as the live wallpaper to use. replyToRequest echoes the request's
 * effect type in arg1 and adds optional error, asset id and framework status fields. replyResume
 * answers a resume with STATUS_RESUME and an OK code. A RemoteException from a vanished client is
 * logged and swallowed, so neither method throws for that failure.
 */
package com.google.android.wallpaper.effects

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log

import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.MSG_RESPOND_EFFECT_DATA
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.RESULT_CODE_OK
import com.google.android.wallpaper.effects.WallpaperEffectsService.Companion.STATUS_RESUME
import com.google.android.wallpaper.effects.cinematic.CinematicWallpaperService

internal object WallpaperEffectsServiceCompanion {
    fun replyToRequest(
        request: EffectRequest,
        resultCode: Int,
        context: Context,
        errorMessage: String?,
        assetId: Int? = null,
        originalStatusCode: Int? = null) {
        // arg1 echoes the request's effect type so the client can match the reply to what it asked
        // for; arg2 is unused and set to 0.
        val msg = Message.obtain(null, MSG_RESPOND_EFFECT_DATA, request.effectType, 0)
        val bundle = Bundle()
        bundle.putInt("RESULT_CODE", resultCode)
        // The error text is only attached for non-OK codes, and it may be null, as
        // processCinematicProbe passes for RESULT_MODEL_DOWNLOADING.
        if (resultCode != RESULT_CODE_OK) {
            bundle.putString("ERROR_MESSAGE", errorMessage)
        }
        // The raw framework status and the asset id are only written when the caller supplies
        // them, so a client sees these keys just on generation outcomes.
        if (originalStatusCode != null) {
            bundle.putInt("ORIGINAL_STATUS_CODE", originalStatusCode)
        }
        if (assetId != null) {
            bundle.putInt("ASSET_ID", assetId)
        }
        bundle.putParcelable("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
            ComponentName(context, CinematicWallpaperService::class.java),
        )
        msg.data = bundle
        try {
            request.clientMessenger.send(msg)
        } catch (e: RemoteException) {
            Log.e(WallpaperEffectsService.TAG, "The connection is with exception:$e")
        }
    }

    /**
     * Unlike replyToRequest it has no EffectRequest, so it replies to whatever messenger the
     * resume message carried, always with RESULT_CODE_OK.
     */
    internal fun replyResume(context: Context, messenger: Messenger) {
        val msg = Message.obtain(null, MSG_RESPOND_EFFECT_DATA, STATUS_RESUME, 0)
        val bundle = Bundle()
        bundle.putInt("RESULT_CODE", RESULT_CODE_OK)
        bundle.putParcelable("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
            ComponentName(context, CinematicWallpaperService::class.java),
        )
        msg.data = bundle
        try {
            messenger.send(msg)
        } catch (e: RemoteException) {
            Log.e(WallpaperEffectsService.TAG, "The connection is with exception:$e")
        }
    }
}
