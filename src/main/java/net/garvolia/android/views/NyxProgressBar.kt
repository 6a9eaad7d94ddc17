/*
 * Wraps a ProgressBar in a ConstraintLayout, pads it inward from its minimum size, and picks its
 * spinning drawable from the Accent styleable.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import net.garvolia.android.R
import net.garvolia.android.databinding.NyxProgressBarLayoutBinding
import kotlin.math.sqrt

class NyxProgressBar(context: Context, attrSet: AttributeSet) : ConstraintLayout(context, attrSet) {

    val binding = NyxProgressBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val defaultSize = binding.nyxProgressBar.minimumHeight
        // The padding is the minimum size minus that size divided by √2, applied on both sides. A
        // 100 px minimum height gives 100/1.414 = 70.7, truncated to 70, so the padding is 30 px
        // top and bottom.
        val newSize = (defaultSize / sqrt(2.0)).toInt()
        val padY = defaultSize - newSize
        val padX = binding.nyxProgressBar.minimumWidth - (binding.nyxProgressBar.minimumWidth / sqrt(2.0)).toInt()
        binding.nyxProgressBar.setPadding(padX,padY,padX,padY)
        getAttributeSet(attrSet)
    }

    private fun getAttributeSet(attributeSet: AttributeSet) {
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.Accent, 0, 0).apply {
            try {
                // Accent 0 uses the member logo and 1 uses the employee logo; any other value
                // keeps the drawable from the inflated layout.
                when(getInt(R.styleable.Accent_accentColor, 0)) {
                    0 -> {
                        binding.nyxProgressBar.indeterminateDrawable = AppCompatResources.getDrawable(context, R.drawable.nyx_spinning_logo_member)
                    }
                    1 -> {
                        binding.nyxProgressBar.indeterminateDrawable = AppCompatResources.getDrawable(context, R.drawable.nyx_spinning_logo_employee)
                    }
                }
            }finally {
                recycle()
            }
        }
    }

}
