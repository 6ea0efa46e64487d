package com.map.nicos.mymap.launcher_activity

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.res.IntegerIds
import app.ui.binding.SummaryBinding
import com.map.nicos.mymap.main_map_activity.MapsActivity
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.launch
import storage.SaveAndLoadProcess
import viewmodel.MainViewModel

class LauncherActivity : BaseLauncherActivity() {

    private val viewModel: MainViewModel by viewModels()

    @Inject lateinit var  saveAndLoadProcess: SaveAndLoadProcess

    //check if permissions already accepted
    private fun checkPermissionsExplanation() {
            // Runs once, from onCreate, so a resume adds no collection and no second explanation;
            // lifecycleScope cancels it when the activity is destroyed.
            viewModel.load()
            lifecycleScope.launch {
                viewModel.loadedEvents().collect {
                    // The flag defaults to false, so the summary shows until a labelView tap
                    // stores true.
                    if(!saveAndLoadProcess.loadBoolean("permissions_explanations_key",false)) {

                        // define and show layout content
                        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT)
                        val binding=SummaryBinding.inflate(LayoutInflater.from(this@LauncherActivity))
                        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
                        // Added through WindowManager as a full-screen translucent window;
                        // FLAG_NOT_FOCUSABLE keeps key focus away from it.
                        wm.addView(binding.root, params)

                        binding.labelView.setOnClickListener {
                            // Saved before MapsActivity starts, so later starts skip the summary.
                            saveAndLoadProcess.saveBoolean("permissions_explanations_key",true)
                            startActivity(Intent(this@LauncherActivity, MapsActivity::class.java))
                            // A pass-through screen: it leaves the back stack, and its window with it
                            wm.removeView(binding.root)
                            finish()
                        }
                        binding.valueView.setOnClickListener {
                            // Detached from WindowManager first, because exitProcess(0) ends the
                            // whole process right away.
                            wm.removeView(binding.root)
                            exitProcess(0)
                        }
                    } else { startActivity(Intent(this@LauncherActivity, MapsActivity::class.java)); finish() }

                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(IntegerIds.activityLauncher)
        checkPermissionsExplanation()
    }

    override fun onResume() {
        super.onResume()
    }
}
