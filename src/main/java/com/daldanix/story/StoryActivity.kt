/*
 * Plays one highlight as a timed slideshow of its type 1 slides, with a progress bar per slide and
 * tap controls for back, forward, like, close and the slide's action. loadCarousel picks the
 * highlight and builds the views. If HighlightsManager has a stale list, it takes the entry at the
 * PIP_INDEX extra; otherwise it uses the highlight in the cached login data. runCarousel then
 * shows the slide at carouselIndex, and prepNext posts a delayed step back into runCarousel.
 * Moving before the first slide or past the last finishes the activity, and may start a new
 * StoryActivity for the neighbouring highlight in the list.
 */
package com.daldanix.story

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.daldanix.base.ReturnBlock
import com.daldanix.beem.ArticleActivity
import com.daldanix.beem.ArticleRelatedLinkViewActivity
import com.daldanix.beem.R
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.commons.AppCache
import com.daldanix.beem.connection.BeemTemplate
import com.daldanix.beem.databinding.ActivityStoryBinding
import com.daldanix.beem.model.darkside.Highlight
import com.daldanix.beem.model.darkside.HighlightSlide
import com.daldanix.beem.settings.AppSettings
import com.daldanix.core.BeemFont

class StoryActivity : AbstractActivity() {
    companion object {
        /**
         * Milliseconds, shared by the TextSwitcher fades and the image alpha fades.
         */
        const val FADE_DURATION = 500L
    }

    /**
     * Replaced by each prepNext call. runCarousel and onDestroy clear its pending callbacks, so at
     * most one step is queued at a time.
     */
    var handler: Handler? = null

    // State
    lateinit var binding: ActivityStoryBinding
    /**
     * Position of this highlight in the stale list. It stays -1 when the highlight comes from
     * login data, and then runCarousel never opens another highlight in either direction.
     */
    private var pipIndex = -1
    /**
     * Size of the stale list, used both to draw the pips and to know whether a next highlight
     * exists.
     */
    private var pipCount = 0

    // Carousel contents
    private lateinit var highlight: Highlight

    // Carousel
    private val images = ArrayList<SimpleDraweeView>()
    /**
     * Counts type 1 slides only. Taps can move it to -1 or past the end, and runCarousel reads
     * either as leaving this highlight.
     */
    private var carouselIndex: Int = 0 //current image to fade into view

    // Current Content Slide Item
    private lateinit var currentSlide: HighlightSlide

    /**
     * loadCarousel must run before runCarousel, because runCarousel reads the progress bars and
     * images it builds by index.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStoryBinding.inflate(layoutInflater)

        // Initialize Views
        setContentView(binding.root)

        // Load Carousel Images
        loadCarousel()

        // Run the Carousel
        runCarousel()
        logHighlightsOpened()
    }

    /**
     * Loads the highlight, records it as seen and builds the per-slide views. If no highlight is
     * found it returns early, and runCarousel's guard then finishes the activity.
     */
    private fun loadCarousel() {
        binding.storyButtonClose.typeface = BeemFont.fontello()
        binding.storySlideButtonLike.typeface = BeemFont.fontello()

        // set title text animations
        binding.storySlideText.setFactory {
            // Each view the TextSwitcher swaps in takes its look from the highlight_slide_text
            // style.
            TextView(ContextThemeWrapper(this, R.style.highlight_slide_text), null, 0)
        }

        // Init Animations
        val fade_in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
        val fade_out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out)

        // Set animation duration.
        fade_in.duration = FADE_DURATION
        fade_out.duration = FADE_DURATION

        // Linking animations with TextSwitcher.
        binding.storySlideText.inAnimation = fade_in
        binding.storySlideText.outAnimation = fade_out

        // Defaults
        carouselIndex = 0

        // Are we running a collection of highlights?
        val highlights = HighlightsManager.getStaleHighlights()
        if (highlights != null) {
            // Without the extra, the first highlight in the list is shown.
            pipIndex = intent.getIntExtra("PIP_INDEX", 0)
            pipCount = highlights.size
            highlight = highlights[pipIndex];

            // setup pagination
            if (pipCount > 1) {
                // Pips appear only when there is more than one highlight to page through.
                setupPips()
                binding.pagePips.visibility = View.VISIBLE
            } else {
                binding.pagePips.visibility = View.GONE
            }
        } else {
            // just a normal "highlights mode"
            val loginData = AppCache.getInstance().loginData
            // Returning early leaves highlight uninitialized. runCarousel's second guard checks
            // for that case, and the open/close events are then not recorded.
            if (loginData?.highlight == null) return
            highlight = loginData.highlight
            binding.pagePips.visibility = View.GONE
        }

        // set as seen
        AppSettings.setLastSeenHighlightId(highlight.highlight_id.toLong())
        AppSettings.setLastSeenHighlightTime(highlight.updated_at)

        // Reset UI
        binding.storyTitle.text = highlight.title
        binding.storySubtitle.text = highlight.details
        binding.storyProgress.removeAllViews()
        highlight.content?.let { content ->
            for (slide in content) {
                // Only type 1 slides get a progress bar and an image pair. runCarousel filters the
                // same way, so progress bar child i pairs with images 2*i and 2*i+1.
                if (slide.type == 1) {

                    // Progress Bar
                    val progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
                        // A width of 0 with weight 1 splits the row evenly: four slides get a
                        // quarter each, less the 4 px margins.
                        layoutParams = LinearLayout.LayoutParams(0, MATCH_PARENT).apply {
                            weight = 1f
                            setMargins(4, 0, 4, 0)
                        }
                        progressTintList = ColorStateList.valueOf(getColor(R.color.white))
                        progress = 0
                    }
                    binding.storyProgress.addView(progressBar)

                    // Setup Blur
                    var imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(slide.content))
                            .setPostprocessor(IterativeBoxBlurPostProcessor(20))
                            .build()
                    // Centre-cropped so the blurred copy fills the frame. It starts transparent
                    // until runCarousel fades it in.
                    val blurImage = SimpleDraweeView(this).apply {
                        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        controller = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequest)
                                .setOldController(controller)
                                .build()
                        hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources)
                                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                .build()
                        alpha = 0f
                    }
                    // The blurred view is added first, so it lands at the even index and draws
                    // beneath its sharp copy.
                    images.add(blurImage)
                    binding.storySlideImages.addView(blurImage)

                    // Setup Real Image
                    val realImage = SimpleDraweeView(this).apply {
                        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(slide.content))
                                .setOldController(controller)
                                .build()
                        hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources)
                                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                                .build()
                        alpha = 0f
                    }
                    images.add(realImage)
                    binding.storySlideImages.addView(realImage)
                }
            }
        }
    }

    /* Start the carousel */
    private fun runCarousel() {

        // Clear any delayed calls
        handler?.removeCallbacksAndMessages(null)

        // Guard: Index is Not Valid
        if (carouselIndex < 0) {
            // Stepping back from the first slide. When an earlier highlight exists, it opens it:
            // with pipIndex 2, index 1 is started. This activity finishes either way.
            if (pipIndex > 0) {
                // go back if we can
                val goIntent = Intent(this, StoryActivity::class.java)
                goIntent.putExtra("PIP_INDEX", pipIndex-1)
                startActivity(goIntent)
            }
            finish()
            return
        }

        // Guard: Not Initialized, or Index Out Of Bounds (only type 1 slides are shown)
        if (!::highlight.isInitialized || carouselIndex >= (highlight.content?.count { it.type == 1 } ?: 0)) {
            // Also reached when highlight was never set, in which case logHighlightsClosed's own
            // guard skips the event.
            logHighlightsClosed("reached_end")

            // With pipIndex 1 and pipCount 3, highlight 2 opens next. With pipIndex 2 nothing
            // follows and the story just closes.
            if (pipIndex >= 0 && pipIndex + 1 < pipCount) {
                // go forward if we can
                val goIntent = Intent(this, StoryActivity::class.java)
                goIntent.putExtra("PIP_INDEX", pipIndex+1)
                startActivity(goIntent)

            }

            finish()
            return
        }

        // show/hide content, animate & start timer; indexes follow the type 1 slides, which alone
        // have a progress bar and an image pair
        highlight.content?.filter { it.type == 1 }?.let { content ->
            for ((idx, slide) in content.withIndex()) {
                // two images per slide: "background" & "focused"
                val imageIdx = 2 * idx

                // clear animations in progress
                val progressBar = binding.storyProgress.getChildAt(idx) as ProgressBar
                // Each bar keeps its running animator in a tag so any later pass can cancel it
                // before setting progress directly.
                val animator = progressBar.getTag(R.id.object_animator)
                if (animator != null) {
                    (animator as ObjectAnimator).cancel()
                }

                // reveal CURRENT
                if (idx == carouselIndex) {

                    // animate progress
                    ObjectAnimator.ofInt(progressBar, "progress", 0, 100).apply {
                        interpolator = LinearInterpolator()
                        // The configured slide length is in seconds, and a missing or non-positive
                        // value falls back to 5: a value of 3 gives 3000 ms. prepNext uses the
                        // same formula, so the bar fills just as the next step fires.
                        duration = 1000L * (highlight.config?.imageSlideDuration?.takeIf { it > 0 } ?: 5L)
                        start()
                        progressBar.setTag(R.id.object_animator, this)
                    }

                    // set the current content item
                    currentSlide = slide

                    // show/hide interactions
                    if (slide.action_type > 0) {
                        // for "action_type" interactions, underline the text and mark it with a link icon
                        var textContent = "  ${currentSlide.text}" // leading spaces leave room for the link icon
                        // The underline spans the whole string, spaces included.
                        val taggedText = SpannableString(textContent)
                        taggedText.setSpan(UnderlineSpan(), 0, taggedText.length, 0) // underline the whole string

                        // put the external link drawable over the first leading space
                        val imageDrawable = ContextCompat.getDrawable(this, R.drawable.ic_external_link)
                        if (imageDrawable != null) {
                            // 16 dp in pixels: on a density of 2 this gives 32.
                            val dp_size = (16 * resources.displayMetrics.density).toInt()
                            imageDrawable.setBounds(0, 0, dp_size, dp_size)

                            val imageSpan = ImageSpan(imageDrawable, DynamicDrawableSpan.ALIGN_BASELINE)
                            // The span covers only index 0, so the icon replaces the first space
                            // and the second space keeps a gap before the text.
                            taggedText.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            binding.storySlideText.setText(taggedText)
                        }
                    } else {
                        binding.storySlideText.setText(currentSlide.text)
                    }

                    // update likes
                    setLikes()

                    // reveal images
                    images[imageIdx].animate().alpha(1f).setDuration(FADE_DURATION) // background image
                    images[imageIdx + 1].animate().alpha(1f).setDuration(FADE_DURATION) // focus image
                    // Queues the automatic step to the following slide.
                    prepNext()
                }

                // fade in PREV
                else if (idx < carouselIndex) {
                    // Earlier slides stay fully shown. The current pair was added to the
                    // FrameLayout later, so it draws over them.
                    images[imageIdx].animate().alpha(1f).setDuration(FADE_DURATION)
                    images[imageIdx + 1].animate().alpha(1f).setDuration(FADE_DURATION)
                    progressBar.progress= 100
                }

                // fade out FUTURE
                else {
                    // Later slides are hidden and their bars reset, which matters when stepping
                    // backwards.
                    images[imageIdx].animate().alpha(0f).setDuration(FADE_DURATION)
                    images[imageIdx + 1].animate().alpha(0f).setDuration(FADE_DURATION)
                    progressBar.progress = 0
                }
            }
        }
    }

    /* Start the timer that when finished with progress should go to the next image */
    private fun prepNext() {

        // Guard: If there is no next
        if ((carouselIndex+1) > (highlight.content?.size ?: 0)) {
            // On the last slide the sum equals content.size, so a step is still queued and
            // runCarousel's end guard closes the story. The size here includes non type 1 slides.
            return
        }

        // Otherwise queue up next iamge to show
        handler = Handler()
        handler?.postDelayed({
            // A story closed by a tap or by opening an article steps on no more.
            if (isFinishing) return@postDelayed
            // Only increments here; every bounds decision is left to runCarousel.
            carouselIndex++
            runCarousel()
        }, (highlight.config?.imageSlideDuration?.takeIf { it > 0 } ?: 5L) * 1000)
    }

    override fun onDestroy() {
        // A closed story must not step on (or open the next highlight) when its timer fires.
        handler?.removeCallbacksAndMessages(null)
        // Clearing callbacks before super ensures no queued step runs against a destroyed
        // activity.
        super.onDestroy()
    }

    /* Close Button & User Dismissal */
    fun onTapClose(v: View?) {
        // Null views are ignored in every tap handler.
        if (v == null) return
        logHighlightsClosed("close_button")
        finish()
    }

    /* Carousel Buttons */

    fun onTapPrev(v: View?) {
        if (v == null) return
        // May reach -1, which runCarousel treats as a request for the previous highlight.
        carouselIndex--
        runCarousel()
    }

    fun onTapNext(v: View?) {
        if (v == null) return
        carouselIndex++
        runCarousel()
    }

    /* Like Button */

    fun onTapLike(v: View?) {
        if (v == null) return
        val slide = currentSlide // keep the slide shown at tap time
        // Sends the opposite of the current state. The local flag and count change only in
        // success, so a failed call leaves the slide as it was.
        BeemTemplate.getInstance().setHighlightSlideLike(slide.item_id, !slide.liked, object : ReturnBlock(){
            override fun success(response: Any) {
                // reverse the like marker
                slide.liked = !slide.liked
                // Example: a slide with 4 likes that the user has not liked becomes liked with 5.
                if (slide.liked) {
                    slide.likes = slide.likes + 1
                    logHighlightLiked()
                } else {
                    slide.likes = slide.likes - 1
                    logHighlightUnliked()
                }

                // update UI
                setLikes()
            }
        })
    }

    /* Action Button */

    fun onTapAction(v: View?) {
        if (v == null) return
        val slide = currentSlide
        // Without action data the tap does nothing, whatever the action type.
        if (slide.action_data == null) return

        // Type 1 opens the article and closes the story. Type 2 opens the link view and leaves
        // this activity in place. Any other type does nothing.
        if (slide.action_type == 1) {
            // Article Link
            val intent =  Intent(this, ArticleActivity::class.java).apply {
                putExtra("ArticleId", slide.action_data)
            }
            startActivity(intent)
            logHighlightsClosed("viewing_article")
            finish()
        } else if (slide.action_type == 2) {
            // Open External Link
            val intent =  Intent(this, ArticleRelatedLinkViewActivity::class.java).apply {
                putExtra("Url", slide.action_data)
            }
            startActivity(intent)
            logHighlightsClosed("viewing_url")
        }
    }

    /* Helpers */

    fun setLikes() {
        // Always reflects currentSlide, which may by then be a later slide than the one a like
        // callback changed.
        binding.storySlideLabelLikes.text = currentSlide.likes.toString()
        if (currentSlide.liked) {
            binding.storySlideButtonLike.setTextColor(AppSettings.getSentimentPositiveColor())
        } else {
            binding.storySlideButtonLike.setTextColor(Color.WHITE)
        }
    }

    /**
     * Builds one dot per highlight and marks the dot at pipIndex as selected.
     */
    fun setupPips() {
        binding.pagePips.removeAllViews();

        for (i in 0 until pipCount) {
            val pip = View(this);

            val pipMargin = 6;
            val pipDiameter = 14;
            // 14 dp in pixels: on a density of 3 the dot is 42 px wide and high.
            val pipSize = (pipDiameter.toFloat() * this.resources.displayMetrics.density).toInt();
            val pipParams = LinearLayout.LayoutParams(pipSize, pipSize);

            // Only dots after the first get a start margin, so the gaps fall between dots and not
            // before the row.
            if (i > 0) {
                pipParams.marginStart = (pipMargin * this.resources.displayMetrics.density).toInt();
            }
            pip.layoutParams = pipParams;
            pip.setBackgroundResource(R.drawable.shape_pip);
            if (i == pipIndex) {
                pip.setSelected(true);
            }

            binding.pagePips.addView(pip);
        }
    }

    private fun logHighlightsOpened() {
        // highlight is unset when loadCarousel found nothing to show, so no event is recorded
        // then.
        if (!::highlight.isInitialized) return
        val params = Bundle()
        params.putInt("highlight_id", highlight.highlight_id)
        BeemTemplate.getInstance().record_event("highlight_opened", params)
    }

    private fun logHighlightsClosed(reason: String) {
        if (!::highlight.isInitialized) return
        val params = Bundle()
        params.putInt("highlight_id", highlight.highlight_id)
        params.putString("reason", reason)
        BeemTemplate.getInstance().record_event("highlight_closed", params)
    }

    /**
     * Reached only from the like callback, which needs a current slide, and that is set only after
     * highlight exists.
     */
    internal fun logHighlightLiked() {
        val params = Bundle()
        params.putInt("highlight_id", highlight.highlight_id)
        BeemTemplate.getInstance().record_event("highlight_liked", params)
    }

    internal fun logHighlightUnliked() {
        val params = Bundle()
        params.putInt("highlight_id", highlight.highlight_id)
        BeemTemplate.getInstance().record_event("highlight_unliked", params)
    }
}
