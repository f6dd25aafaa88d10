// Stand-in for androidx.media3:media3-ui (Google-only AAR): the view a player shows in: a frame
// for the video and a buffering spinner (id exo_buffering), shown by the buffering setting while
// the player is not yet ready.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    public static final int SHOW_BUFFERING_NEVER = 0;
    public static final int SHOW_BUFFERING_WHEN_PLAYING = 1;
    public static final int SHOW_BUFFERING_ALWAYS = 2;

    private final AspectRatioFrameLayout contentFrame;
    private final ProgressBar buffering;
    private Player player;
    private int showBuffering = SHOW_BUFFERING_NEVER;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentFrame = new AspectRatioFrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        buffering = new ProgressBar(context);
        buffering.setId(R.id.exo_buffering);
        buffering.setVisibility(View.GONE);
        addView(buffering, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
        updateBuffering();
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setShowBuffering(int showBuffering) {
        this.showBuffering = showBuffering;
        updateBuffering();
    }

    private void updateBuffering() {
        // Every state but READY counts as waiting, idle included, whereas media3 shows the spinner
        // only in STATE_BUFFERING; here it is also recomputed only by setPlayer and
        // setShowBuffering, never on player state changes.
        boolean waiting = player != null && player.getPlaybackState() != Player.STATE_READY;
        boolean show = waiting && (showBuffering == SHOW_BUFFERING_ALWAYS
                || (showBuffering == SHOW_BUFFERING_WHEN_PLAYING && player.getPlayWhenReady()));
        buffering.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
