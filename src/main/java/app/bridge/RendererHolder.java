/*
 * Pairs a primary renderer with an optional secondary renderer for one track index. Per media
 * period, it decides which of the two reads the period's stream and when each one is disabled,
 * reset or started. The integer playerState is a phase that the methods compare to pick the
 * renderer in use. The two pending flags record a requested reset of the primary or the secondary
 * that runs once that renderer is found disabled.
 */
package app.bridge;

import app.common.Format;
import app.image.ImageRenderer;
import app.selection.TrackSelection;
import app.selection.TrackSelectorResult;
import app.source.SampleStream;
import app.text.TextRenderer;
import app.util.Assertions;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.ExoPlaybackException;

public final class RendererHolder {

    public final Renderer primaryRenderer;
    public final int rendererIndex;
    @Nullable public final Renderer secondaryRenderer;

    /**
     * Phase 0 is the starting value. Phases 2, 3 and 4 count as transitions in isInTransition.
     */
    public int playerState;
    /**
     * Consumed by resetRenderer(true), which resets the primary once and clears this flag.
     */
    public boolean resetPending;
    /**
     * Consumed by resetRenderer(false), which resets the secondary once and clears this flag.
     */
    public boolean releasePending;

    public RendererHolder(Renderer primary, @Nullable Renderer secondary, int index) {
        this.primaryRenderer = primary;
        this.rendererIndex = index;
        this.secondaryRenderer = secondary;
        this.playerState = 0;
        this.resetPending = false;
        this.releasePending = false;
    }

    /**
     * State 0 counts as disabled, and any other state counts as enabled.
     */
    public static boolean isRendererEnabled(Renderer renderer) {
        return renderer.getState() != 0;
    }

    /**
     * Marks the current stream final. For a text renderer it also asserts that the flag took
     * effect and records the offset as the final stream end position.
     */
    public static void setStreamFinalAt(Renderer renderer, long offset) {
        renderer.setCurrentStreamFinal();
        if (renderer instanceof TextRenderer) {
            TextRenderer exoRenderer = (TextRenderer) renderer;
            Assertions.checkState(exoRenderer.streamFinal);
            exoRenderer.finalStreamEndPositionUs = offset;
        }
    }

    /**
     * The renderer must be one of the two held here. A renderer that is already disabled is left
     * untouched.
     */
    public final void disableRenderer(Renderer renderer, DefaultMediaClock timeline) {
        Assertions.checkState(primaryRenderer == renderer || (secondaryRenderer == renderer));
        if (!isRendererEnabled(renderer)) {
            return;
        }
        // If this renderer was supplying the media clock, the clock drops it and switches back to
        // its standalone source.
        if (renderer == timeline.rendererClockSource) {
            timeline.rendererClock = null;
            timeline.rendererClockSource = null;
            timeline.isUsingStandaloneClock = true;
        }
        // State 2 means started, so the renderer is stopped first and disable always sees a
        // stopped renderer.
        if (renderer.getState() == 2) {
            renderer.stop();
        }
        renderer.disable();
    }

    /**
     * Yields 0, 1 or 2, and a missing secondary counts as not enabled.
     */
    public final int countActiveRenderers() {
        int count = isRendererEnabled(primaryRenderer) ? 1 : 0;
        Renderer secondary = secondaryRenderer;
        return count + (secondary != null && isRendererEnabled(secondary) ? 1 : 0);
    }

    @Nullable
    public final Renderer getPlayingStream(@Nullable MediaPeriodHolder period) {
        if (period == null) {
            return null;
        }
        SampleStream expectedStream = period.sampleStreams[rendererIndex];
        if (expectedStream == null) {
            return null;
        }
        Renderer primary = primaryRenderer;
        if (primary.getStream() == expectedStream) {
            return primary;
        }
        Renderer secondary = secondaryRenderer;
        if (secondary != null && secondary.getStream() == expectedStream) {
            return secondary;
        }
        return null;
    }

    /**
     * Returns true when the renderer needs nothing more from this period, or has already moved on
     * to the next period's stream.
     */
    public final boolean canReadStream(MediaPeriodHolder period, @Nullable Renderer renderer) {
        if (renderer == null) {
            return true;
        }

        SampleStream expectedStream = period.sampleStreams[rendererIndex];
        if (renderer.getStream() == null) {
            return true;
        }
        if (renderer.getStream() == expectedStream) {
            if (expectedStream == null || renderer.hasReadStreamToEnd()) {
                return true;
            }
            MediaPeriodHolder nextPeriod = period.next;
            if (period.info.isFinal && nextPeriod != null && nextPeriod.prepared) {
                // Once the final period's successor is prepared, text and image renderers pass
                // without the reading-position check.
                if (renderer instanceof TextRenderer || (renderer instanceof ImageRenderer)) {
                    return true;
                }
                // Example: a reading position of 10,000,000 µs against a next-period offset of
                // 9,500,000 µs returns true, because reading has already passed the point where
                // the next period starts.
                long bufferedPos = renderer.getReadingPositionUs();
                if (bufferedPos >= nextPeriod.getRendererOffset()) {
                    return true;
                }
            }
        }
        // Otherwise the renderer counts as done only if it already reads the next period's stream
        // for this index.
        MediaPeriodHolder nextPeriod = period.next;
        return nextPeriod != null && nextPeriod.sampleStreams[rendererIndex] == renderer.getStream();
    }

    /**
     * Phases 2, 3 and 4 are transitions, while 0 and 1 are not.
     */
    public final boolean isInTransition() {
        int state = playerState;
        return state == 2 || state == 4 || state == 3;
    }

    /**
     * In phases 0, 2 and 4 the primary's state decides. In any other phase the secondary must
     * exist, or getClass throws NullPointerException, and its state decides.
     */
    public final boolean hasActiveRenderer() {
        int state = playerState;
        if (state == 0 || state == 2 || state == 4) {
            return isRendererEnabled(primaryRenderer);
        }
        secondaryRenderer.getClass();
        return secondaryRenderer.getState() != 0;
    }

    /**
     * True in phases 2 and 4 for this holder's own index, and in phase 3 for any other index. For
     * example, phase 3 with streamIndex 1 and rendererIndex 0 gives true, while phase 3 with both
     * 0 gives false.
     */
    public final boolean isAffectedBy(int streamIndex) {
        int state = playerState;
        boolean activeTransition = (state == 2 || state == 4) && streamIndex == rendererIndex;
        if (!activeTransition && state == 3 && streamIndex != rendererIndex) {
            return true;
        }
        return activeTransition;
    }

    /**
     * Resets the chosen renderer only when its pending flag is set, then clears the flag so each
     * request causes a single reset.
     */
    public final void resetRenderer(boolean isPrimary) {
        if (isPrimary) {
            if (resetPending) {
                primaryRenderer.reset();
                resetPending = false;
            }
        } else if (releasePending) {
            secondaryRenderer.getClass();
            secondaryRenderer.reset();
            releasePending = false;
        }
    }

    /**
     * Returns 1 when nothing needs doing or the renderer was disabled, and 3 after the renderer
     * was given the period's stream. Returns 0 when the renderer's current stream is final and it
     * must keep playing until it ends.
     */
    public final int processRenderer(@Nullable Renderer renderer, MediaPeriodHolder period,
                              TrackSelectorResult trackSelection, DefaultMediaClock timeline) throws ExoPlaybackException {
        // Absent or disabled renderers, and renderers set aside by the current phase, need no
        // work.
        if (renderer == null || renderer.getState() == 0) {
            return 1;
        }

        if (renderer == primaryRenderer && (playerState == 2 || playerState == 4)) {
            return 1;
        }
        if (renderer == secondaryRenderer && playerState == 3) {
            return 1;
        }

        boolean streamChanged = renderer.getStream() != period.sampleStreams[rendererIndex];
        boolean trackSelected = trackSelection.isRendererEnabled(rendererIndex);

        // A renderer that is still selected and already reads this period's stream needs no
        // change.
        if (trackSelected && !streamChanged) {
            return 1;
        }

        // A renderer whose stream is not final can switch in place. replaceStream receives the
        // selected formats (an empty array when there is no selection) together with the period's
        // stream, renderer offset, start position and id.
        if (!renderer.isCurrentStreamFinal()) {
            int formatCount = 0;
            TrackSelection selection = trackSelection.selections[rendererIndex];
            if (selection != null) {
                formatCount = selection.length();
            }
            Format[] formats = new Format[formatCount];
            for (int i = 0; i < formatCount; i++) {
                selection.getClass();
                formats[i] = selection.getFormat(i);
            }
            SampleStream stream = period.sampleStreams[rendererIndex];
            stream.getClass();
            long periodOffsetUs = period.getRendererOffset();
            long periodDebugStartPositionUs = period.startPositionUs;
            renderer.replaceStream(formats, stream, periodOffsetUs, periodDebugStartPositionUs, period.info.id);
            return 3;
        }
        if (!renderer.isEnded()) {
            return 0;
        }

        // An ended final stream is disabled. It is then reset if the track is no longer selected
        // or a transition is under way, provided the matching pending flag is set.
        disableRenderer(renderer, timeline);
        if (!trackSelected || isInTransition()) {
            resetRenderer(renderer == primaryRenderer);
        }
        return 1;
    }

    /**
     * Runs the pending reset of each renderer that is now disabled, skipping a missing secondary.
     */
    public final void updateRendererStates() {
        if (!isRendererEnabled(primaryRenderer)) {
            resetRenderer(true);
        }
        Renderer secondary = secondaryRenderer;
        if (secondary == null) {
            return;
        }
        if (secondary.getState() != 0) {
            return;
        }
        resetRenderer(false);
    }

    /**
     * Starts at most one renderer. The primary starts if it is in state 1 and the phase is not 4.
     * Otherwise the secondary starts if it is in state 1 and the phase is not 3.
     */
    public final void startRenderers() throws ExoPlaybackException {
        if (primaryRenderer.getState() == 1 && playerState != 4) {
            primaryRenderer.start();
            return;
        }
        Renderer secondary = secondaryRenderer;
        if (secondary != null && secondary.getState() == 1) {
            if (playerState == 3) {
                return;
            }
            secondary.start();
        }
    }
}
