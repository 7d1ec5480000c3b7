/*
 * Presents a three-button picker and returns the choice to the calling activity through setResult.
 * Take photo and open album each finish with RESULT_OK and an Intent whose ACTION_KEY extra is
 * START_TAKE_PHOTO or START_OPEN_ALBUM, while cancel finishes with RESULT_OK and no data.
 */
package com.belsanex.android.publish

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.belsanex.android.R
import com.belsanex.android.ui.activity.BaseActivity
import org.jetbrains.anko.AnkoLogger

class ActionSheetActivity : BaseActivity(), AnkoLogger
{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_action_sheet)

        var btn: Button
        btn = findViewById(R.id.btnTakePhoto)
        btn.setOnClickListener {
            val intent = Intent()
            intent.putExtra(ACTION_KEY, START_TAKE_PHOTO)
            setResult(RESULT_OK, intent)
            finish()
        }


        btn = findViewById(R.id.btnOpenAlbum)
        btn.setOnClickListener {
            val intent = Intent()
            intent.putExtra(ACTION_KEY, START_OPEN_ALBUM)
            setResult(RESULT_OK, intent)
            finish()
        }

        btn = findViewById(R.id.btnCancel)
        btn.setOnClickListener {
            // Cancel also reports RESULT_OK, so a caller can tell it apart only by the missing
            // data Intent and ACTION_KEY extra.
            setResult(RESULT_OK)
            finish()
        }

    }

    // Callers read the ACTION_KEY int extra and compare it with these two codes.
    companion object {
        val ACTION_KEY = "action"
        val START_OPEN_ALBUM = 1111
        val START_TAKE_PHOTO = 2222
    }
}
