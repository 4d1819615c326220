/*
 * Robolectric tests of the highlights story feature against the stub server. They cover the
 * highlights indicator on MainActivity and StoryActivity, which shows one highlight's slides,
 * steps through them by tap zones and by a timer, toggles likes, opens an article or link, and
 * moves to the next or previous highlight or closes. State is shared through singletons: AppCache
 * holds the login made before each test, HighlightsManager.INSTANCE holds the loaded highlights
 * that tests read and edit, and AppSettings keeps the last seen highlight time. The helpers load
 * highlights, open a story at an index, read the slide text, find tap zones and poll the main
 * looper until a condition holds.
 */
package com.daldanix.story;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldanix.beem.ArticleActivity;
import com.daldanix.beem.ArticleRelatedLinkViewActivity;
import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.LoginRequestParam;
import com.daldanix.beem.model.darkside.Highlight;
import com.daldanix.beem.model.darkside.HighlightSlide;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.core.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    @Before
    public void signIn() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
        AppCache.getInstance().setLoginData(BeemTemplate.getInstance()
                .login(new LoginRequestParam("alice@northwind.example", "test", null)).getResult());
        // animations end at once, so only the slide timer moves the clock
        ValueAnimator.setDurationScale(0);
    }

    @Test
    public void theIndicatorSpinsWhileAHighlightIsUnseenIsStillOnceAllAreWatchedAndHidesWithNone() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ImageView indicator = main.get().findViewById(R.id.iconHighlightsOn);
        // The indicator must first become visible and start an animation, its spinning state for
        // unseen highlights.
        await(() -> indicator.getVisibility() == View.VISIBLE && indicator.getAnimation() != null);
        // Clears launches made during setup, so the next started activity read below is the story
        // that the indicator click opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Round one watches part of a highlight and expects a fresh spinning animation; round two
        // watches every slide of both highlights and expects no animation.
        for (boolean watchAll : new boolean[]{false, true}) {
            Animation spinning = indicator.getAnimation();
            indicator.performClick();
            // The calls follow Android's order when an activity opens on top: the main activity
            // pauses, the story is created and resumed, then the main one stops.
            main.pause();   // the story on top
            ActivityController<StoryActivity> story = Robolectric.buildActivity(StoryActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            main.stop();
            if (watchAll) {   // next past the first highlight's last slide opens the second
                Intent second;
                while ((second = shadowOf(story.get()).getNextStartedActivity()) == null) tapZone(story.get(), 1).performClick();
                story.pause();
                ActivityController<StoryActivity> next = Robolectric.buildActivity(StoryActivity.class, second).setup();
                story.stop().destroy();
                story = next;
            }
            // The return runs in reverse: the story pauses, main restarts and resumes, then the
            // story is stopped and destroyed.
            story.get().binding.storyButtonClose.performClick();
            story.pause();
            main.restart().resume();
            story.stop().destroy();
            // A still-spinning indicator must carry a new animation object, not the one from
            // before the click; after both highlights are watched it must have none.
            await(() -> watchAll ? indicator.getAnimation() == null : indicator.getAnimation() != null && indicator.getAnimation() != spinning);
            assertEquals(View.VISIBLE, indicator.getVisibility());
        }

        // Signs in as a user whose data gives no highlight; pausing and resuming makes main check
        // again, and both highlight icons go GONE.
        AppCache.getInstance().setLoginData(BeemTemplate.getInstance()
                .login(new LoginRequestParam("carol@harbour.example", "test", null)).getResult());
        main.pause().resume();
        await(() -> indicator.getVisibility() == View.GONE);
        assertEquals(View.GONE, main.get().findViewById(R.id.iconHighlights).getVisibility());
    }

    @Test
    public void storyShowsTheHighlightsSlidesStepsLikesAndActs() throws Exception {
        // open(1) shows the second highlight, with three progress bars and two pips, the second
        // one selected.
        loadHighlights();
        StoryActivity story = open(1);
        assertEquals("Open day", story.binding.storyTitle.getText().toString());
        assertEquals(3, story.binding.storyProgress.getChildCount());
        assertEquals(6, story.binding.storySlideImages.getChildCount());
        assertEquals(2, story.binding.pagePips.getChildCount());
        assertTrue(story.binding.pagePips.getChildAt(1).isSelected());
        assertEquals(1767600000L, AppSettings.getLastSeenHighlightTime());
        assertEquals(2, HighlightsManager.INSTANCE.hasPendingHighlight());
        assertEquals("  The doors open at nine", slideText(story));

        TextView likes = story.binding.storySlideLabelLikes;
        // Each click on like toggles it, so the count goes from 3 to 4 and back to 3; both are
        // awaited because the label does not change within the click.
        story.binding.storySlideButtonLike.performClick();
        await(() -> "4".equals(likes.getText().toString()));
        story.binding.storySlideButtonLike.performClick();
        await(() -> "3".equals(likes.getText().toString()));

        // Tapping a slide's text opens its article, id 124 here, and closes the story.
        story.binding.storySlideText.performClick();
        Intent article = shadowOf(story).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("124", article.getStringExtra("ArticleId"));
        assertTrue(story.isFinishing());

        story = open(1);
        // One forward tap moves to the second slide with its own like count, then 5 s of
        // main-looper time moves on to the third.
        tapZone(story, 1).performClick();
        assertEquals("Test drives all day", slideText(story));
        assertEquals("2", story.binding.storySlideLabelLikes.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("  Partners on site", slideText(story));
        // The third slide opens a web link instead, and the story stays open.
        story.binding.storySlideText.performClick();
        Intent link = shadowOf(story).getNextStartedActivity();
        assertEquals(ArticleRelatedLinkViewActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("Url").endsWith("/web/partners"));
        assertFalse(story.isFinishing());

        tapZone(story, 1).performClick();   // past the last highlight's last slide: it closes
        assertNull(shadowOf(story).getNextStartedActivity());
        assertTrue(story.isFinishing());

        story = open(1);
        tapZone(story, 0).performClick();   // back from the first slide: the highlight before
        assertEquals(0, shadowOf(story).getNextStartedActivity().getIntExtra("PIP_INDEX", -1));
        assertTrue(story.isFinishing());
    }

    @Test
    public void aHighlightWithoutADurationStepsEveryFiveSecondsAndStopsWhenClosed() throws Exception {
        loadHighlights();
        // open(0) adds no PIP_INDEX, so this also covers the story's default of the first
        // highlight.
        StoryActivity story = open(0);
        assertEquals("Safety week", story.binding.storyTitle.getText().toString());
        // With no duration set, the step is 5 s: at 4.9 s the first slide still shows, and at 5.1
        // s the second does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("  Check before you climb", slideText(story));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Lift inspections are due", slideText(story));
        // The first back tap returns to the first slide; the second has nowhere to go.
        tapZone(story, 0).performClick();
        tapZone(story, 0).performClick();   // none before the first highlight: it closes
        assertNull(shadowOf(story).getNextStartedActivity());
        assertTrue(story.isFinishing());

        story = open(0);
        story.binding.storyButtonClose.performClick();   // closed, not yet destroyed: its timer steps on no more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(story).getNextStartedActivity());

        // Built with no intent at all, closed, then run through pause, stop and destroy, it has
        // still started nothing 20 s later.
        ActivityController<StoryActivity> first = Robolectric.buildActivity(StoryActivity.class).setup();
        first.get().binding.storyButtonClose.performClick();
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(first.get()).getNextStartedActivity());
    }

    @Test
    public void slidesOfAnotherTypeAreSkipped() throws Exception {
        loadHighlights();
        // A type-2 slide is inserted at index 1 of the second highlight's loaded content; the
        // story must neither count it in the progress bars nor show it on the next tap, going
        // straight to "Test drives all day".
        HighlightSlide other = new HighlightSlide();
        other.setType(2);
        other.setText("Another kind");
        HighlightsManager.INSTANCE.getStaleHighlights()[1].getContent().add(1, other);
        StoryActivity story = open(1);
        assertEquals(3, story.binding.storyProgress.getChildCount());
        tapZone(story, 1).performClick();
        assertEquals("Test drives all day", slideText(story));
    }

    @Test
    public void withNoHighlightTheStoryClosesAtOnce() throws Exception {
        // highlights is a static field, so it is set with a null target; clearing it and the
        // login's highlight leaves the story nothing to show, and it finishes during setup.
        Field loaded = HighlightsManager.class.getDeclaredField("highlights");
        loaded.setAccessible(true);
        loaded.set(null, null);
        AppCache.getInstance().getLoginData().highlight = null;
        assertTrue(Robolectric.buildActivity(StoryActivity.class).setup().get().isFinishing());
    }

    private static void loadHighlights() throws InterruptedException {
        // A one-element array lets the callback lambda hand back its result, and the Kotlin
        // callback must return Unit.INSTANCE.
        Highlight[][] loaded = new Highlight[1][];
        HighlightsManager.INSTANCE.getHighlights(h -> { loaded[0] = h; return Unit.INSTANCE; });
        // getHighlights may answer later, so the main looper is polled until the callback has run.
        await(() -> loaded[0] != null);
    }

    private static StoryActivity open(int pip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class);
        // Index 0 is left out of the intent, so open(0) depends on the story's default index.
        if (pip > 0) intent.putExtra("PIP_INDEX", pip);
        return Robolectric.buildActivity(StoryActivity.class, intent).setup().get();
    }

    /** Robolectric's ViewAnimator keeps its own shown index, so the switcher always fills its "next" child. */
    private static String slideText(StoryActivity story) {
        return ((TextView) story.binding.storySlideText.getNextView()).getText().toString();
    }

    /** The unnamed tap zones of the layout: 0 steps back, 1 forward. */
    private static View tapZone(StoryActivity story, int which) {
        ViewGroup root = (ViewGroup) story.binding.getRoot();
        // Children with no id are counted in layout order, and the one whose count equals which is
        // returned, so which is 0-based.
        int seen = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v.getId() == View.NO_ID && seen++ == which) return v;
        }
        // Reached when the root has fewer unnamed children than which + 1.
        throw new AssertionError("no tap zone " + which);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round idles the main looper, then sleeps 25 ms so work on other threads can finish;
        // after 400 rounds, about 10 s of sleeping, the assertion fails the test.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 400);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
