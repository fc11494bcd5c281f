/*
 * Hosts the bottom navigation: it builds a MainViewModel, touches the app's db on a background
 * coroutine, then binds the nav bar to the container fragment's navigation controller.
 */
package com.beltatia.best.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.beltatia.best.App
import com.beltatia.best.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    lateinit var viewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // NewInstanceFactory builds a fresh MainViewModel on every onCreate, not one kept in this
        // activity's store across rotation.
        viewModel = ViewModelProvider.NewInstanceFactory().create(MainViewModel::class.java)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        GlobalScope.launch(Dispatchers.Default) {
            (application as App).db
        }

        val bottomNav = findViewById<BottomNavigationView>(R.id.main_bottom_nav)
        val containerFragment =
            supportFragmentManager.findFragmentById(R.id.main_container_fragment)!!
        bottomNav.setupWithNavController(containerFragment.findNavController())
    }
}
