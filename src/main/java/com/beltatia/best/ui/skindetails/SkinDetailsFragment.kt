/*
 * Shows one skin received as a navigation argument, lets the user toggle its favourite heart, and
 * saves its image either for Minecraft or to the gallery. Both save buttons call checkPermissions,
 * which either asks for storage permission or posts the request code straight to
 * mPermissionGrantedLiveData. onRequestPermissionsResult later posts either that code or
 * PERMISSION_CODE_FAILED. The observer set up in onCreateView then performs the save that matches
 * the code it receives. The heart toggle goes through SkinDetailsViewModel, which needs
 * mainViewModel assigned first, as onCreateView does.
 */
package com.beltatia.best.ui.skindetails

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.beltatia.best.R
import com.beltatia.best.adapter.SkinViewHolder
import com.beltatia.best.ui.main.MainActivity
import com.beltatia.best.util.DrawableTranslator
import com.beltatia.best.util.saveToGallery
import com.beltatia.best.util.saveToMinecraft

class SkinDetailsFragment : Fragment() {

    /**
     * The navArgs delegate builds this from the fragment's arguments the first time it is read, so
     * a missing or null skin throws at the first use in onCreateView.
     */
    private val args: SkinDetailsFragmentArgs by navArgs()
    lateinit var viewModel: SkinDetailsViewModel

    private companion object {
        const val TAG = "SkinDetailsFragment"

        val PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * These codes are also the values sent through the LiveData, so the two request codes must
         * differ from each other and from 0 for the observer to tell them apart.
         */
        const val PERMISSION_CODE_FAILED = 0
        const val PERMISSION_CODE_EXPORT = 12345
        const val PERMISSION_CODE_GALLERY = 1234
    }

    /**
     * Written only with postValue, so the observer runs later on the main thread and never inside
     * the permission callback itself.
     */
    private val mPermissionGrantedLiveData = MutableLiveData<Int>()

    val permissionGrantedLiveData: LiveData<Int> get() = mPermissionGrantedLiveData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // NewInstanceFactory creates a new instance each time the view is created, not one kept in
        // a ViewModelStore.
        viewModel = ViewModelProvider.NewInstanceFactory().create(SkinDetailsViewModel::class.java)
        with(viewModel) {
            // Must happen before any heart click, because updateSkins uses mainViewModel; the cast
            // throws if the host activity is not MainActivity.
            mainViewModel = (activity as MainActivity).viewModel

        }
        val view = inflater.inflate(R.layout.skin_details_fragment, container, false)

        val context = requireContext()
        val drawableTranslator = DrawableTranslator(context)


        val skin = args.skin

        view.findViewById<AppCompatImageButton>(R.id.skin_details_back).setOnClickListener {
            // Pops the back stack of the NavController owned by the main container fragment;
            // either `!!` throws if there is no fragment manager or no such fragment.
            fragmentManager!!.findFragmentById(R.id.main_container_fragment)!!.findNavController()
                .popBackStack()
        }

        // The card shows imageName, while both save paths below convert resName.
        view.findViewById<ImageView>(R.id.skin_details_card_skin)
            .setImageDrawable(drawableTranslator.getDrawable(skin.imageName))


        // Only favourite == 1 counts as a favourite; any other value shows the inactive heart.
        view.findViewById<ImageView>(R.id.skin_details_card_heart)
            .setImageResource(if (skin.favourite == 1) SkinViewHolder.HEART_ID else SkinViewHolder.HEART_INACTIVE_ID)

        view.findViewById<ImageView>(R.id.skin_details_card_heart).setOnClickListener { view ->
            (view as ImageView).setImageResource(if (skin.favourite == 1) SkinViewHolder.HEART_INACTIVE_ID else SkinViewHolder.HEART_ID)
            viewModel.updateSkins(skin)
        }


        view.findViewById<Button>(R.id.skin_details_export).setOnClickListener {
            checkPermissions(PERMISSION_CODE_EXPORT)
        }
        view.findViewById<MaterialButton>(R.id.skin_details_export_to_gallery).setOnClickListener {
            checkPermissions(PERMISSION_CODE_GALLERY)
        }

        permissionGrantedLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                PERMISSION_CODE_EXPORT -> {
                    // toBitmap renders the drawable at its intrinsic size.
                    val bitmap = drawableTranslator.getDrawable(skin.resName).toBitmap()
                    if(bitmap.saveToMinecraft(requireContext())){
                        Snackbar.make(requireView(), this.getString(R.string.exported_skin_to_minecraft), Snackbar.LENGTH_LONG).show()
                    }else{
                        // The failure message stays on screen until the user dismisses it.
                        Snackbar.make(requireView(), this.getString(R.string.cant_export_skins), Snackbar.LENGTH_INDEFINITE).show()
                    }
                }
                PERMISSION_CODE_GALLERY -> {
                    val bitmap = drawableTranslator.getDrawable(skin.resName).toBitmap()
                    if (bitmap.saveToGallery(requireContext())) {
                        Snackbar.make(requireView(), requireContext().getString(R.string.saved_skin_to_gallery), Snackbar.LENGTH_SHORT).show()
                    } else {
                        Snackbar.make(requireView(), requireContext().getString(R.string.cant_save_skin), Snackbar.LENGTH_LONG).show()
                    }
                }
                PERMISSION_CODE_FAILED -> {
                    Snackbar.make(requireView(), requireContext().getString(R.string.cant_save_skin), Snackbar.LENGTH_LONG).show()
                }
            }
        })


        return view
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the two save codes are handled here; any other code is passed to the superclass and
        // nothing is posted.
        when (requestCode) {
            PERMISSION_CODE_GALLERY, PERMISSION_CODE_EXPORT -> {

                permissions.iterator().forEach {
                    Log.d(TAG, "onRequestPermissionsResult: $it")
                }

                // Any single denial counts as a failure. An empty grantResults makes any return
                // false, so the request code is posted below.
                val notGranted = grantResults.any {
                    Log.d(TAG, "onRequestPermissionsResult: ${it != PackageManager.PERMISSION_GRANTED}")
                    it != PackageManager.PERMISSION_GRANTED
                }
                if (notGranted) {
                    Log.d(TAG, "onRequestPermissionsResult: not granted")
                    mPermissionGrantedLiveData.postValue(PERMISSION_CODE_FAILED)
                    return
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                return
            }
        }
        // Reached only for a handled code with no denied result.
        mPermissionGrantedLiveData.postValue(requestCode)
        Log.d(TAG, "onRequestPermissionsResult: granted")
    }

    private fun checkPermissions(requestCode: Int) {
        // Before API 23 permissions are granted at install, so the code is posted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PERMISSIONS.forEach {
                if (requireContext().checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                    // Asks for the whole array once and stops; the answer arrives in
                    // onRequestPermissionsResult with this same code.
                    requestPermissions(
                        PERMISSIONS,
                        requestCode
                    )
                    return
                }
            }
        }
        mPermissionGrantedLiveData.postValue(requestCode)
    }
}
