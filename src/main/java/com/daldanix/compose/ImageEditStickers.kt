/*
 * Lets the user drag, pinch-scale and twist ImageEditSticker children with one or two fingers.
 * onTouchEvent hit-tests the touch points through pickChild and findViewsByPosition, which map
 * each point into a child's own coordinates using the inverse of that child's transform matrix.
 * When a sticker is first picked, setKid saves its translation, scale and rotation, and
 * startA/startB record where the fingers began. Later events update endA/endB, and doMove, doScale
 * and doRotate apply the finger change on top of the saved values. clear() drops all of this
 * state, so the next event starts from a fresh baseline.
 */
package com.daldanix.compose

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import java.util.ArrayList

import kotlin.math.PI
import kotlin.math.atan2

class ImageEditStickers(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * While false, dispatchDraw returns before drawing its touch overlay.
     */
    val debug = false

    /**
     * Start and current positions of the first (A) and second (B) pointer; startB is set only
     * during a two-finger gesture.
     */
    var startA: PointF? = null
    var startB: PointF? = null
    var endA: PointF? = null
    var endB: PointF? = null
    /**
     * The sticker under the current gesture, and its transforms captured when it was picked; every
     * change is applied relative to these.
     */
    var kidPicked: ImageEditSticker? = null
    var kidPickedX: Float = 0f
    var kidPickedY: Float = 0f
    var kidPickedS: Float = 1f
    var kidPickedR: Float = 0f
    /**
     * Scratch matrix and point shared by every hit test, so each call overwrites the previous
     * result.
     */
    private val sInvMatrix = Matrix()
    private val sPoint = FloatArray(2)

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (!debug) return

        val pt = startA ?: return
        val end = endA ?: return

        // Density turns the 3 and 20 sizes into dp; start points are drawn as outlined circles and
        // current points as filled ones.
        val scale = resources.displayMetrics.density

        val paint = Paint()
        paint.strokeWidth = 3f * scale
        paint.color = 0xffff0000.toInt()
        paint.style = Paint.Style.STROKE
        canvas?.drawCircle(pt.x, pt.y, 20f * scale, paint)
        paint.color = 0xffff0000.toInt()
        paint.style = Paint.Style.FILL
        canvas?.drawCircle(end.x, end.y, 20f * scale, paint)
        canvas?.drawText("Move: " + end.toString(), 30f, 30f, paint)

        val ptB = startB ?: return
        val endPtB = endB ?: return

        paint.color = 0xff0000ff.toInt()
        paint.style = Paint.Style.STROKE
        canvas?.drawCircle(ptB.x, ptB.y, 20f * scale, paint)
        paint.color = 0xff0000ff.toInt()
        paint.style = Paint.Style.FILL
        canvas?.drawCircle(endPtB.x, endPtB.y, 20f * scale, paint)
        canvas?.drawText("Scale: " + getTouchScale(), 30f, 60f, paint)
        canvas?.drawText("Rotation: " + getTouchRotation(), 30f, 90f, paint)
    }

    fun clear() {
        startA = null
        startB = null
        endA = null
        endB = null
        setKid(null)
    }

    /**
     * Returning true keeps this layout receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val evt = event ?: return true
        when (evt.pointerCount) {
            1 -> {
                if (evt.actionMasked == MotionEvent.ACTION_UP || evt.actionMasked == MotionEvent.ACTION_CANCEL) {
                    clear()
                    invalidate()
                    return true
                }

                // When a two-finger gesture drops to one finger, clearing re-picks the sticker and
                // re-captures its current transforms. The drag then measures from the present
                // finger position instead of the pinch's starting point.
                if (startA != null && startB != null) clear()

                val x1 = evt.getX(0)
                val y1 = evt.getY(0)

                // Only the first hit sets the sticker; it stays picked while any sticker lies
                // under the finger, even a different one.
                if (pickChild(x1, y1)) {
                    if (startA == null) {
                        startA = PointF(x1, y1)
                    }
                    endA = PointF(x1, y1)
                    doMove()
                }
            }
            2 -> {
                val x1 = evt.getX(0)
                val y1 = evt.getY(0)
                val x2 = evt.getX(1)
                val y2 = evt.getY(1)

                if (pickChild(x1, y1, x2, y2)) {
                    // Baselines are captured once per two-finger gesture; startA is reset too,
                    // because a one-finger drag may already have set it.
                    if (startB == null) {
                        startA = PointF(x1, y1)
                        startB = PointF(x2, y2)
                    }
                    endA = PointF(x1, y1)
                    endB = PointF(x2, y2)
                    // Two-finger mode scales and rotates but never translates.
                    doScale()
                    doRotate()
                }
            }
            else -> clear()
        }
        invalidate()
        return true
    }

    fun doMove() {
        kidPicked ?: return

        startA?.let { startA ->
            endA?.let { endA ->
                kidPicked?.translationX = kidPickedX + (endA.x - startA.x)
                kidPicked?.translationY = kidPickedY + (endA.y - startA.y)
            }
        }
    }

    fun doScale() {
        kidPicked ?: return

        // Both axes get the same factor applied to the saved scale: saved 2 and a pinch ratio of
        // 1.5 give 3.
        kidPicked?.scaleX = kidPickedS * getTouchScale()
        kidPicked?.scaleY = kidPickedS * getTouchScale()
    }

    fun doRotate() {
        kidPicked ?: return

        // Subtracting makes the sticker follow the fingers: a 45° touch rotation turns a saved 30
        // into -15. Because y grows downward, that counterclockwise View rotation matches the
        // fingers' turn.
        kidPicked?.rotation = kidPickedR - getTouchRotation()
    }

    /**
     * Passing null resets the baselines to identity values.
     */
    fun setKid(sticker: ImageEditSticker?) {
        kidPicked = sticker
        kidPickedX = kidPicked?.translationX ?: 0f
        kidPickedY = kidPicked?.translationY ?: 0f
        kidPickedS = kidPicked?.scaleX ?: 1f
        kidPickedR = kidPicked?.rotation ?: 0f
    }

    fun pickChild(x1: Float, y1: Float): Boolean {
        val list = findViewsByPosition(x1, y1)
        if (list.size > 0) {
            if (kidPicked == null) {
                // list[0] is the topmost hit, because findViewsByPosition scans from the last
                // child.
                setKid(list[0])
            }
            return true
        }
        return false
    }

    fun pickChild(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        val kidOne = findViewsByPosition(x1, y1)
        val kidTwo = findViewsByPosition(x2, y2)

        // Picks the first sticker, in top-to-bottom order, that lies under both fingers.
        for (kid1 in kidOne) {
            for (kid2 in kidTwo) {
                if (kid1 == kid2) {
                    if (kidPicked == null) {
                        setKid(kid1)
                    }
                    return true
                }
            }
        }

        return false
    }

    fun getTouchScale(): Float {
        startA ?: return 1f
        startB ?: return 1f
        endA ?: return 1f
        endB ?: return 1f

        val start = PointF(startB!!.x - startA!!.x, startB!!.y - startA!!.y)
        val end = PointF(endB!!.x - endA!!.x, endB!!.y - endA!!.y)
        // Ratio of the current finger distance to the starting one: fingers 100 px apart that
        // spread to 150 px give 1.5.
        return end.length() / start.length()
    }

    // Angle in degrees between the start and current two-finger vectors
    fun getTouchRotation(): Float {
        startA ?: return 0f
        startB ?: return 0f
        endA ?: return 0f
        endB ?: return 0f

        val start = PointF(startB!!.x - startA!!.x, startB!!.y - startA!!.y)
        val end = PointF(endB!!.x - endA!!.x, endB!!.y - endA!!.y)

        // Difference of the vectors' angles from the y axis. For example, start (0,100) gives 0°
        // and end (100,100) gives 45°, so 45°. A turn past 90°, or a vector with y = 0, is kept.
        val startAngle = atan2(start.x, start.y)
        val endAngle = atan2(end.x, end.y)

        return ((endAngle - startAngle) * 180 / PI).toFloat()
    }

    fun findViewsByPosition(x: Float, y: Float): ArrayList<ImageEditSticker> {
        val array = arrayListOf<ImageEditSticker>()

        // Walks the children from last to first, so the topmost drawn sticker comes first; hidden
        // and non-sticker children are skipped.
        for (index in (childCount - 1) downTo 0) {
            val child = getChildAt(index)
            if (child is ImageEditSticker) {
                if (child.visibility == View.VISIBLE && isPositionInChildView(child, x, y)) {
                    array.add(child)
                }
            }
        }

        return array
    }

    private fun isPositionInChildView(child: View, x: Float, y: Float): Boolean {
        // Converts the parent point into the child's untransformed frame: add the scroll, subtract
        // the child's layout origin, then undo translation, scale and rotation through the
        // inverted matrix. For a child at left 50 and top 40 with an identity matrix, the point
        // (60,70) becomes (10,30).
        sPoint[0] = x + scrollX - child.left
        sPoint[1] = y + scrollY - child.top

        val matrix: Matrix = child.matrix
        if (!matrix.isIdentity()) {
            matrix.invert(sInvMatrix)
            sInvMatrix.mapPoints(sPoint)
        }

        val localX = sPoint[0]
        val localY = sPoint[1]
        val width = child.width.toFloat()
        val height = child.height.toFloat()
        // The right and bottom edges are exclusive.
        return localX >= 0f && localY >= 0f && localX < width && localY < height
    }
}
