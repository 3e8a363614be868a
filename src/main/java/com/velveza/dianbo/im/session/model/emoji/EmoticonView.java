/*
 * A ViewPager whose pages are GridViews built in code: first the emoji pages, then the pages of
 * each sticker category in the order StickerManager returns them. show stores the selection
 * listener, registers for event-bus events and builds the pages, and an "emotion_refresh" event
 * builds them again. A tap on a cell becomes an onEmojiSelected or onStickerSelected call on that
 * listener. Building is reached only after show, so the listener is set whenever a grid exists.
 */
package com.velveza.dianbo.im.session.model.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.netease.nim.uikit.session.emoji.EmojiManager;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.velveza.dianbo.chat.model.Emotion;
import com.velveza.dianbo.tools.eventbus.EventCenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of emoji (27 and a delete key each) followed by pages of the sticker categories (10
 * each); rebuilt when the stickers change.
 */
public class EmoticonView extends ViewPager {
    private static final int EMOJI_PER_PAGE = 27;
    private static final int STICKER_PER_PAGE = 10;
    private final List<View> pages = new ArrayList<>();
    private IEmoticonSelectedListener listener;
    /**
     * Index of the first sticker page, equal to the number of emoji pages from the last build.
     */
    private int stickerStart;

    public EmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The stored page view itself is both added and returned as the key, which
                // isViewFromObject checks by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, which is
                // needed because build replaces all page views.
                return POSITION_NONE;
            }
        });
    }

    void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        EventCenter.register(this);
        build();
    }

    int getStickerStart() {
        return stickerStart;
    }

    private void build() {
        // Old pages are dropped first so a rebuild does not add a second copy of each.
        pages.clear();
        final int count = EmojiManager.getDisplayCount();
        // Emoji pages step by 27: with 60 emoji, pages start at 0, 27 and 54, three in all; with
        // no emoji, none are made.
        for (int start = 0; start < count; start += EMOJI_PER_PAGE) {
            final int pageStart = start;
            // Seven columns fit 27 emoji plus the delete cell in four rows.
            pages.add(grid(7, new EmojiAdapter(getContext(), start), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int index = pageStart + position;
                    // Position 27 is the delete cell, and on a short last page any cell past the
                    // last emoji also sends "/DEL". With 60 emoji, position 6 on the page at 54
                    // gives index 60, past the end.
                    if (position == EMOJI_PER_PAGE || index >= count) {
                        listener.onEmojiSelected("/DEL");
                    } else {
                        listener.onEmojiSelected(EmojiManager.getDisplayText(index));
                    }
                }
            }));
        }
        stickerStart = pages.size();
        for (StickerCategory category : StickerManager.getInstance().getCategories()) {
            // Each category is cut into pages of 10, shown as two rows of five: 23 stickers give
            // pages starting at 0, 10 and 20, and a category with no stickers adds none.
            for (int start = 0; start < category.getStickers().size(); start += STICKER_PER_PAGE) {
                final StickerAdapter adapter = new StickerAdapter(getContext(), category, start);
                pages.add(grid(5, adapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Emotion emotion = (Emotion) adapter.getItem(position);
                        // An entry without a uri is reported as id -1 with a null uri and zero
                        // size.
                        if (emotion.getUri() == null) {
                            listener.onStickerSelected(-1L, null, 0, 0);
                        } else {
                            listener.onStickerSelected(emotion.getEmotionId(), emotion.getUri(), emotion.getImageWidth(), emotion.getImageHeight());
                        }
                    }
                }));
            }
        }
        // Without this call the pager would keep showing the old pages.
        getAdapter().notifyDataSetChanged();
    }

    private GridView grid(int columns, BaseAdapter adapter, AdapterView.OnItemClickListener click) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(columns);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(click);
        return grid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter.BusEvent event) {
        // Events that arrive before show are ignored because listener is still null, so nothing is
        // built before the picker is shown.
        if ("emotion_refresh".equals(event.getEventCode()) && listener != null) {
            build();
        }
    }
}
