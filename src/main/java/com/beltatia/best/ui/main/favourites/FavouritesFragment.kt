/*
 * Shows the favourite skins in a two-column grid and sends item actions either back to the view
 * model or on to the skin details screen. onCreateView creates the view model and hands it the
 * host activity's MainViewModel. It then sets up the adapter with this fragment as both of its
 * callbacks and observes the list before starting the load. The cast to MainActivity throws if any
 * other activity hosts this fragment.
 */
package com.beltatia.best.ui.main.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltatia.best.R
import com.beltatia.best.adapter.SkinAdapter
import com.beltatia.best.model.Skin
import com.beltatia.best.ui.main.MainActivity
import com.beltatia.best.util.DrawableTranslator

class FavouritesFragment : Fragment(), SkinAdapter.UpdateSkinCallback,
    SkinAdapter.GoToDetailsCallback {

    private lateinit var viewModel: FavouritesViewModel
    private lateinit var mAdapter: SkinAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // NewInstanceFactory builds a new instance here rather than taking one kept by a
        // ViewModelStore, so every new view gets a fresh view model and loads again.
        viewModel = ViewModelProvider.NewInstanceFactory().create(FavouritesViewModel::class.java)
        // mainViewModel is lateinit, so it must be assigned before downloadSkins below runs, or
        // the coroutine throws.
        viewModel.mainViewModel = (requireActivity() as MainActivity).viewModel

        val view = inflater.inflate(R.layout.favourites_fragment, container, false)
        mAdapter = SkinAdapter(
            DrawableTranslator(requireContext()),
            this@FavouritesFragment,
            this@FavouritesFragment
        )
        val recyclerView = view.findViewById<RecyclerView>(R.id.favourites_recycler)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager =
            GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        recyclerView.adapter = mAdapter

        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so views
        // that are created again don't pile up observers.
        viewModel.listLiveData.observe(viewLifecycleOwner, Observer {
            mAdapter.setList(it)
        })

        viewModel.downloadSkins()

        return view
    }

    override fun update(skin: Skin) {
        // This only saves the change; the list shown here is not reloaded.
        viewModel.updateSkins(skin)
    }

    override fun go(skin: Skin) {
        // Navigation runs through the host fragment of the main container
        fragmentManager!!.findFragmentById(
            R.id.main_container_fragment
        )!!.findNavController().navigate(
            FavouritesFragmentDirections.actionMenuFavouritesToSkinDetailsFragment(skin)
        )
    }
}
