/*
 * Shows the skins in a two-column grid and routes the adapter's callbacks back to a view model.
 * onCreateView creates a SkinsViewModel, hands it the MainActivity's view model, binds the adapter
 * to the recycler view, observes the list and then starts a download whose result fills the
 * adapter. The adapter calls update to save a skin and go to open the details screen for it.
 */
package com.beltatia.best.ui.main.skins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltatia.best.R
import com.beltatia.best.adapter.SkinAdapter
import com.beltatia.best.model.Skin
import com.beltatia.best.ui.main.MainActivity
import com.beltatia.best.util.DrawableTranslator

class SkinsFragment : Fragment(), SkinAdapter.GoToDetailsCallback, SkinAdapter.UpdateSkinCallback {

    private lateinit var viewModel: SkinsViewModel
    private lateinit var mAdapter: SkinAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // NewInstanceFactory builds a new instance on each call instead of keeping one in the
        // fragment's ViewModelStore, so every run of onCreateView creates a new view model and
        // downloads again.
        viewModel = ViewModelProvider.NewInstanceFactory().create(SkinsViewModel::class.java)
        // mainViewModel is lateinit, so it must be set here before downloadSkins or updateSkins
        // runs; the cast throws if the host activity is not a MainActivity.
        viewModel.mainViewModel = (activity as MainActivity).viewModel

        val view = inflater.inflate(R.layout.skins_fragment, container, false)
        val translator = DrawableTranslator(requireContext())
        mAdapter = SkinAdapter(translator,this,this)
        view.findViewById<RecyclerView>(R.id.skins_recycler).apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(requireContext(), 2, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }

        // Bound to viewLifecycleOwner, so lists posted after the view is destroyed do not reach
        // the adapter.
        viewModel.listLiveData.observe(viewLifecycleOwner, Observer {
            mAdapter.setList(it)
        })
        viewModel.downloadSkins()
        return view
    }

    override fun update(skin: Skin) {
        viewModel.updateSkins(skin)
    }

    override fun go(skin: Skin) {
        // Both !! throw if the fragment is detached or no fragment sits in the main container.
        val action = SkinsFragmentDirections.actionMenuSkinsToSkinDetailsFragment(skin)
        (fragmentManager!!.findFragmentById(R.id.main_container_fragment)!!)
            .findNavController().navigate(action)
    }
}
