/*
 * A RecyclerView adapter that inflates skin_card rows and passes each row's Skin, the
 * DrawableTranslator and both callbacks to SkinViewHolder.bind. The whole list is swapped through
 * setList. The two nested interfaces let the host react to heart toggles and to taps on a skin
 * image.
 */
package com.beltatia.best.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beltatia.best.R
import com.beltatia.best.model.Skin
import com.beltatia.best.util.DrawableTranslator

class SkinAdapter(
    private val drawableTranslator: DrawableTranslator,
    private val updateCallback: UpdateSkinCallback,
    private val goToCallback: GoToDetailsCallback
) :
    RecyclerView.Adapter<SkinViewHolder>() {

    private var list: List<Skin> = emptyList()

    /**
     * The given list replaces the old one by reference, and every row is rebound because
     * notifyDataSetChanged does no per-item diffing.
     */
    fun setList(list: List<Skin>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.skin_card, parent, false)
        return SkinViewHolder(v)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: SkinViewHolder, position: Int) {
        holder.bind(list[position], drawableTranslator, updateCallback, goToCallback)
    }

    interface UpdateSkinCallback {
        fun update(skin: Skin)
    }

    interface GoToDetailsCallback {
        fun go(skin: Skin)
    }
}
