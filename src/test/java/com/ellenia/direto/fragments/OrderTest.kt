/*
 * Covers the account path from the home, which goes through sign-in, then the profile, which saves
 * and signs out. Also covers the store photo viewer, which shows the photo, takes a new one and
 * closes. The saved name is checked on the server's users and the sign-out through UserRepository.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.ellenia.direto.ApiTest
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.obaObaPizzas.R
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderTest : ApiTest() {

    @Test
    fun theHomeAccountSignsInThenOpensTheProfileWhichSavesEditsAndSignsOut() {
        val home = launch()
        home.click("Acesse sua conta")
        // signIn() returns the finished sign-in screen, whose "from" extra must be "home".
        assertEquals("home", signIn().intent.getStringExtra("from"))
        // After sign-in the home shows the account name, which opens the profile.
        home.click("Maria Silva")
        val profile = next()
        val name = await { profile.findViewById<EditText>(R.id.input) }!!
        name.setText("Maria Souza")
        profile.requireViewById<View>(R.id.saveButton).performClick()
        assertEquals("Dados salvos", await { ShadowToast.getTextOfLatestToast() })
        // The server's stored user confirms the save reached the API.
        assertEquals("Maria Souza", server.users[0].name)
        profile.withText("Sair da conta")!!.clickRow()
        // The sign-out is confirmed with the dialog's positive button.
        await { ShadowDialog.getLatestDialog() }!!.findViewById<View>(android.R.id.button1)!!.performClick()
        await { profile.takeIf { it.isFinishing } }!!
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
        assertTrue(!UserRepository().isLoggedIn())
    }

    @Test
    fun theStorePhotoOpensInTheViewerWhichTakesAPhotoAndCloses() {
        // The image is only clicked once its drawable has loaded.
        await { store().findViewById<ImageView>(R.id.image)?.takeIf { it.drawable != null } }!!.performClick()
        val viewer = next()
        val photo = await { viewer.requireViewById<ImageView>(R.id.photo).takeIf { it.drawable != null } }!!
        // The pixel at (60, 60) must not be black, so a real picture was shown.
        assertNotEquals(Color.BLACK, (photo.drawable as BitmapDrawable).bitmap.getPixel(60, 60))
        viewer.requireViewById<View>(R.id.takePhoto).performClick()
        val camera = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivityForResult.intent
        // The camera's result is delivered by hand with a 4×4 bitmap. A width of 4 then shows the
        // same ImageView now holds the new photo.
        shadowOf(viewer).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        assertEquals(4, (photo.drawable as BitmapDrawable).bitmap.width)
        viewer.requireViewById<View>(R.id.close).performClick()
        assertTrue(viewer.isFinishing)
    }
}
