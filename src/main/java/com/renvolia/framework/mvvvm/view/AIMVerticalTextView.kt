/*
 * Text view drawn rotated a quarter turn counterclockwise, so it reads from bottom to top.
 * onMeasure swaps the measured width and height and keeps the unrotated size, which onDraw uses to
 * place the rotated canvas.
 */
package com.renvolia.framework.mvvvm.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

@SuppressLint("AppCompatCustomView")
class AIMVerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    AppCompatTextView(context, attrs) {

    private val textBounds: Rect = Rect()
    private var textHeight = 0
    private var textWidth = 0

    /**
     * Draws only the text string in the default text colour and never calls super.onDraw; before
     * the first measure both stored sizes are 0.
     */
    override fun onDraw(canvas: Canvas) {

        canvas.save()
        canvas.translate(textHeight.toFloat(), textWidth.toFloat())
        canvas.rotate(-90f)

        val paint: TextPaint = paint
        val textColor = textColors.defaultColor

        paint.color = textColor
        val text = super.getText().toString()
        paint.getTextBounds(text, 0, text.length, textBounds)

        canvas.drawText(text, compoundPaddingLeft.toFloat(), (textBounds.height() - textHeight)/2f, paint)

        canvas.restore()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A 200 by 40 unrotated measure is reported as 40 by 200.
        textWidth = measuredWidth
        textHeight = measuredHeight
        // Width and height are swapped because the text is drawn rotated
        setMeasuredDimension(textHeight, textWidth)

    }

}
