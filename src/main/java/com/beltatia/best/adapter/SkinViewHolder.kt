/*
 * Holds one card's image and heart views and, in bind, fills them from a Skin and wires up clicks.
 * A heart click flips model.favourite between 1 and 0 in place, swaps the icon, and then passes
 * the changed model to UpdateSkinCallback. A skin image click passes the model to
 * GoToDetailsCallback.
 */
package com.beltatia.best.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.beltatia.best.R
import com.beltatia.best.model.Skin
import com.beltatia.best.util.DrawableTranslator

class SkinViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The !! makes construction throw if the inflated layout lacks these ids.
     */
    val skin: ImageView = view.findViewById<ImageView>(R.id.skin_card_skin)!!
    val skinHeart: ImageView = view.findViewById<ImageView>(R.id.skin_card_heart)!!

    fun bind(
        model: Skin,
        drawableTranslator: DrawableTranslator,
        updateSkinCallback: SkinAdapter.UpdateSkinCallback,
        goToDetailsCallback: SkinAdapter.GoToDetailsCallback
    ) {
        System.out.println(model.imageName)
        skin.setImageDrawable(drawableTranslator.getDrawable(model.imageName))
        // Only favourite == 1 counts as a favourite; any other value, for example 2, shows the
        // inactive heart.
        if (model.favourite == 1) {
            skinHeart.setImageResource(HEART_ID)
        } else {
            skinHeart.setImageResource(HEART_INACTIVE_ID)
        }


        // Listeners are replaced on each bind, so a recycled holder acts on the model it last
        // bound.
        skinHeart.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The model is changed before update runs, so the adapter's shared Skin object
                // already holds the new value.
                if(model.favourite == 1) {
                    skinHeart.setImageResource(HEART_INACTIVE_ID)
                    model.favourite = 0;
                } else {
                    skinHeart.setImageResource(HEART_ID)
                    model.favourite = 1;
                }
                Log.d(TAG, "bind: clicked heart id:${model.id}")
                updateSkinCallback.update(model)
            }
        })
        skin.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                Log.d(TAG, "bind: clicked skin")
                goToDetailsCallback.go(model)
            }
        })
    }

    companion object {
        private const val TAG = "SkinViewHolder"
        val HEART_ID: Int = R.drawable.ic_heart_empty
        val HEART_INACTIVE_ID: Int = R.drawable.ic_heart_inactive_empty
    }
}
