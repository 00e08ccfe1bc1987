/*
 * Shows a welcome screen whose controls all report to one onClick dispatcher that branches on the
 * view id. The start button opens a login-choice screen. The other entry opens a dialog whose
 * email and mobile buttons open the matching login screen and close this one. The text link
 * launches another installed app or, if it is absent, opens its store listing.
 */
package com.talnoria.tjr_driver.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.talnoria.driver.R
import com.talnoria.driver.databinding.ActivityWelcomeBinding
import com.talnoria.driver.databinding.DialogLoginWayBinding
import java.util.Objects

class WelcomeActivityNew : AppCompatActivity(), View.OnClickListener {

    private var mActivity: Activity? = null
    var binding: ActivityWelcomeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setListener dereferences binding with !!, so it must run only after this assignment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)
        mActivity = this

        setListener()


    }

    private fun setListener() {
        binding!!.btnGetStarted.setOnClickListener(this)
        binding!!.llGoToDriverApp.setOnClickListener(this)
        binding!!.tvOpenRiderApp.setOnClickListener(this)

    }

    private fun showDialog() {
        val builder1: AlertDialog.Builder = AlertDialog.Builder(this@WelcomeActivityNew)
        val dialogBinding = DataBindingUtil.inflate<DialogLoginWayBinding>(
            layoutInflater, R.layout.dialog_login_way, null, false
        )
        builder1.setView(dialogBinding.root)

        // The dialog's buttons report to this activity's onClick, so their ids must stay handled
        // in the when below.
        dialogBinding.btnLoginViaEmail.setOnClickListener(this)
        dialogBinding.btnLoginViaMobile.setOnClickListener(this)

        val dialog = builder1.create()
        // A transparent window background lets only the inflated layout's own shape and corners
        // show.
        Objects.requireNonNull(dialog.window)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_getStarted ->
                startActivity(Intent(applicationContext, LoginWayActivity::class.java))
            R.id.ll_go_to_driver_app -> showDialog()
            R.id.btn_login_via_email -> {
                startActivity(Intent(applicationContext, LoginEmailActivity::class.java))
                // Finishing removes the welcome screen, so Back from the login screen does not
                // return here; the get-started path keeps it on the stack.
                finish()
            }
            R.id.btn_login_via_mobile -> {
                startActivity(Intent(applicationContext, LoginPhoneActivity::class.java))
                finish()
            }
            R.id.tv_open_rider_app -> launchApp("com.taman.user")
        }
    }

    private fun launchApp(packageName: String) {
        val intent = applicationContext.packageManager.getLaunchIntentForPackage(packageName)
        // A null launch intent means the target package is not installed or has no launcher entry,
        // which leads to the store fallback below.
        intent?.addCategory(Intent.CATEGORY_LAUNCHER);
        if (intent != null) {
            applicationContext.startActivity(intent);
        } else {

            val marketId = "com.taman.user"
            // The market scheme needs a store app; without one, ActivityNotFoundException switches
            // to the web listing for the same id.
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$marketId"))
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$marketId")
                    )
                )
            }
        }
    }
}
