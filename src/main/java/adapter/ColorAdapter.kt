/*
 * Shows a row of colour swatches in a RecyclerView, where each item is a pair of a colour int and
 * a selected flag. onCreateViewHolder inflates the item binding. onBindViewHolder tints a rounded
 * background with the pair's colour and, for a selected pair, adds a ring in the same colour. A
 * tap on the row hands the pair and its position to the ColorClickListener. The adapter never
 * changes the selected flags itself, so the caller updates the list and notifies the adapter.
 */
package adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemColorBinding
import listener.ColorClickListener
import com.privitra.qrforwifi.R

class ColorAdapter(
    private val context: Context,
    private var colors: ArrayList<Pair<Int, Boolean>>,
    private val listener: ColorClickListener
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    private fun onColorItemClick(
        colorItem: Pair<Int, Boolean>,
        position: Int,
        view: View
    ) {
        listener.onColorClick(colorItem, position)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val colorItem = colors.get(position)
        // Mutating the unwrapped drawable gives this row its own drawable state, so tinting it
        // does not recolour other users of the same drawable resource.
        val drawable = DrawableCompat.unwrap<Drawable>(
            ContextCompat.getDrawable(context, R.drawable.drawable_radius_bg)!!
        ).mutate()
        val swatch = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTint(swatch, colorItem.first)
        holder.binding.colorView.background = swatch

        if (colorItem.second) {
            val shape =
                ContextCompat.getDrawable(context, R.drawable.drawable_color_selector) as LayerDrawable
            val ring =
                shape.getDrawable(0) as GradientDrawable
            // MATCH_PARENT is -1 here, so the ring gets no fixed intrinsic width and only its
            // height comes from the dimension.
            ring.setSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimension(com.module.R.dimen.xxlargePadding).toInt()
            )
            // The stroke width of 5 is in pixels, and the ring takes the same colour as the
            // swatch.
            ring.setStroke(5, colorItem.first)

            shape.setDrawable(0, ring)
            shape.mutate()
            holder.binding.selectorView.background = shape
        } else {
            // Holders are reused, so the background must be cleared here or a recycled row would
            // keep the ring of an earlier selected colour.
            holder.binding.selectorView.background = null
        }

        holder.binding.colorLayout.setOnClickListener { onColorItemClick(colorItem, position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding = ItemColorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ColorViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    class ColorViewHolder(val binding: ItemColorBinding) : RecyclerView.ViewHolder(binding.root)
}
