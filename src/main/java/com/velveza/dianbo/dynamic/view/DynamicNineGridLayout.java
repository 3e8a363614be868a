/*
 * Displays a grid of post images and, while on Wi-Fi, plays the animated cells one at a time in a
 * repeating cycle. Each cell first gets a sized image request, and a cell whose request fails is
 * recorded as a GIF candidate with a static thumbnail and a badge. doGifAnim starts the cycle.
 * displayImage gives the full animated load to the cell under the cursor, sums its frame delays,
 * and posts a callback for one loop later. That callback calls addAnimPosition, which moves the
 * cursor to the next candidate and redraws both the old and new cells. setUrlList and stopGifAnim
 * cancel the pending callback before changing the shared state.
 */
package com.velveza.dianbo.dynamic.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.entity.DynamicImage;
import com.velveza.dianbo.dynamic.utils.DynamicImageViewPool;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.LogUtil;
import com.velveza.dianbo.tools.utils.NetworkUtils;
import com.velveza.dianbo.tools.utils.UIUtils;
import com.velveza.imagepicker.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DynamicNineGridLayout extends NineGridLayout {
	/**
	 * Cursor of the cell that should animate next; -1 means the cycle has not started or was
	 * stopped.
	 */
	private int mGifAnimPosition = -1;
	/**
	 * Cell that most recently got the animated load, so it can be redrawn as a static thumbnail
	 * when the cursor moves on; -1 when none.
	 */
	private int mLastAnimPosition = -1;
	private Context mContext;
	/**
	 * Set once any cell's sized load fails, meaning at least one GIF candidate exists; doGifAnim
	 * and the wrap-around in addAnimPosition depend on it.
	 */
	private boolean mHasGif = false;
	private DynamicImage animDynamicImage;
	private ViewGroup animViewGroup;
	/**
	 * Image views keyed by the full image URL; handed to DynamicImageViewPool on click.
	 */
	private HashMap<String, View> imageViews = new HashMap<>();
	/**
	 * GIF candidates by position; the keys drive the cycle, and a key with a null value is treated
	 * as a recycled view.
	 */
	private HashMap<Integer, ViewGroup> gifViews = new HashMap<>();
	private HashMap<Integer, DynamicImage> gifUrls = new HashMap<>();
	/**
	 * Static thumbnails of GIF candidates, used as the placeholder while the animated version
	 * loads so the cell does not flash.
	 */
	private HashMap<Integer, Drawable> placeholderUrls = new HashMap<>();
	/**
	 * True from the moment an animated resource is ready until its one-loop callback runs; while
	 * true, addAnimPosition does nothing.
	 */
	public boolean mIsGifAction = false;

	/**
	 * Runs the one-loop callbacks on the main thread; removing its callbacks is how pending
	 * advances are cancelled.
	 */
	private Handler gifHandler = new Handler(Looper.getMainLooper());

	public DynamicNineGridLayout(Context context) {
		super(context);
		mContext = context;
	}

	public DynamicNineGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	private OnDynamicImageClickListener mOnClickListener;

	public void setOnClickListener(OnDynamicImageClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	@Override
	public void setUrlList(List<DynamicImage> urlList) {
		// The pending callback is cancelled first so a loop timer from the old list cannot move
		// the cursor inside the new one.
		gifHandler.removeCallbacksAndMessages(null);
		resetParams();
		super.setUrlList(urlList);
	}

	private void resetParams() {
		mGifAnimPosition = -1;
		mLastAnimPosition = -1;
		mHasGif = false;
		mIsGifAction = false;
		imageViews.clear();
		gifViews.clear();
		gifUrls.clear();
		placeholderUrls.clear();
	}

	@Override
	protected boolean displayOneImage(ViewGroup imageView, String url, int parentWidth) {
		return false;
	}

	@Override
    protected void displayImage(final ViewGroup imageView, final DynamicImage url, final int position, int size) {
		LogUtil.w("xxxxx-nine","displayImage: imageView" + imageView + " url: " + url + " position: " + position + " size: " + size);
		// Skipped cells are never registered, so they take no part in the cycle.
		if (imageView == null || url == null || size <= 0) {
			return;
		}

		ImageView image = (ImageView) imageView.findViewById(R.id.dynamic_image);
		final TextView gifLogo = (TextView) imageView.findViewById(R.id.gif_logo);

		LogUtil.w("xxxxx-gifLoop","displayImage: 1");
		// mutate() gives this cell its own drawable state, so setColor does not recolor other
		// users of the shared shape.
		GradientDrawable imageDef = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_round_rect).mutate();
		imageDef.setColor(Check.colorInt(url.getRgb()));

		String uri = url.getUri();

		// 标记动画
		gifLogo.setVisibility(View.GONE);
		// The previously animated cell is reset to its static thumbnail; the badge shows only if
		// it is still a registered candidate.
		if (position == mLastAnimPosition) {
			// 曾经做过动画
			if (gifViews != null && gifViews.get(position) != null) {
				gifLogo.setVisibility(View.VISIBLE);
			}
			String finalUrl = Check.imgUrlJpg(uri, Utils.dp2px(mContext, 100), Utils.dp2px(mContext, 100));
			Glide.with(mContext).load(finalUrl)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						return false;
					}
				})
				.apply(new RequestOptions()
					.transforms(new CenterCrop(), new RoundedCorners(UIUtils.dip2px(4)))
					.placeholder(imageDef)
				).into(image);
		} else if (mGifAnimPosition == position && NetworkUtils.isWifiConnected(mContext)) {
			// Recording the cell here makes it the one redrawn as static when the cursor next
			// moves.
			mLastAnimPosition = position;
			animViewGroup = imageView;
			animDynamicImage = url;
			String finalUrl = Check.imgUrl(uri);

			RequestOptions requestOptions = new RequestOptions();
			// The animated load skips the disk cache.
			requestOptions.transforms(new CenterCrop(), new RoundedCorners(UIUtils.dip2px(4))).diskCacheStrategy(DiskCacheStrategy.NONE);
			// The thumbnail saved on the first failed load is reused so the cell keeps its picture
			// while the animation loads.
			if (placeholderUrls.get(position) != null) {
				requestOptions.placeholder(placeholderUrls.get(position));
			}

			Glide.with(mContext).load(finalUrl)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// This blocks addAnimPosition until the loop timer below fires, so only
						// one cell animates at a time.
						mIsGifAction = true;
						if (resource instanceof GifDrawable) {
							try {
								// Sum the frame delays of one GIF loop via Glide internals
								Field stateField = GifDrawable.class.getDeclaredField("state");
								stateField.setAccessible(true);
								Field frameLoadField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
								frameLoadField.setAccessible(true);
								Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
								gifDecoderField.setAccessible(true);
								Class gifDecoderClazz = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
								Object gifDecoder = gifDecoderField.get(frameLoadField.get(stateField.get(resource)));
								Method method = gifDecoderClazz.getDeclaredMethod("getDelay", int.class);
								method.setAccessible(true);
								// The decoder's per-frame delays are summed to find how long one
								// loop lasts; for example, 10 frames at 100 ms each give 1000 ms.
								int count = ((GifDrawable) resource).getFrameCount();
								int delay = 0;
								for (int i = 0; i < count; i++) {
									delay += (int) method.invoke(gifDecoder, i);
								}
								LogUtil.w("xxxxx-gifLoop","run gif: 2 delay: " + delay);
								if (gifHandler != null) {
									// After one loop the cell is switched back and the cycle
									// advances; the check below stops the callback from touching a
									// destroyed Activity.
									gifHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											mIsGifAction = false;
											if (mContext != null) {
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 
														&& mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
													return;
												}
												// With a single candidate the cursor wraps back to
												// this same cell and replays it, so the static swap
												// is done only when several exist.
												if (gifViews.size() > 1) {
													String finalUrl = Check.imgUrlJpg(uri, Utils.dp2px(mContext, 100), Utils.dp2px(mContext, 100));
													Glide.with(mContext).load(finalUrl).apply(new RequestOptions()
														.transforms(new CenterCrop(), new RoundedCorners(UIUtils.dip2px(4)))).into(image);
												}
												addAnimPosition(getListSize(mUrlList));
											}
										}
									}, delay);
								}
							} catch (NoSuchFieldException e) {
								// If any reflective step throws, no timer is posted and
								// mIsGifAction stays true, so the cycle does not advance until
								// setUrlList or stopGifAnim.
								e.printStackTrace();
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
						} else {
							// The resource is not animated, so there is no loop to wait for. The
							// cell leaves the cycle, which advances at once.
							gifViews.remove(position);
							gifUrls.remove(position);
							mIsGifAction = false;
							addAnimPosition(getListSize(mUrlList));
						}
						return false;
					}
				})
				.apply(requestOptions).into(image);
		} else {
			// 未做过动画
			Glide.with(mContext).load(Check.imgUrl(uri, Utils.dp2px(mContext, 100), Utils.dp2px(mContext, 100))).listener(new RequestListener<Drawable>() {
                // A failure of the sized request is what marks a cell as a GIF candidate; the cell
                // is registered and its static thumbnail is loaded instead.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    LogUtil.w("xxxxx-gifLoop","displayImage: 2 onLoadFailed");
                    gifLogo.setVisibility(View.VISIBLE);
                    gifViews.put(position, imageView);
                    gifUrls.put(position, url);

					String finalUrl = Check.imgUrlJpg(uri, Utils.dp2px(mContext, 100), Utils.dp2px(mContext, 100));
					Glide.with(mContext).load(finalUrl)
							.listener(new RequestListener<Drawable>() {
								@Override
								public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
									return false;
								}

								@Override
								public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
									// The thumbnail is kept as the placeholder for this cell's
									// later animated load.
									placeholderUrls.put(position, resource);
									return false;
								}
							})
							.apply(new RequestOptions()
									.transforms(new CenterCrop(), new RoundedCorners(UIUtils.dip2px(4)))
									.placeholder(imageDef)
							).into(image);

                    if (!mHasGif) {
                        mHasGif = true;
                    }
					// Returning true tells Glide the failure is handled, so it does not apply an
					// error drawable over the thumbnail request started above.
					return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    LogUtil.w("xxxxx-gifLoop","displayImage: 2 onResourceReady: position: " + position);
                    return false;
                }
            })
				.apply(new RequestOptions()
					.transforms(new CenterCrop(), new RoundedCorners(UIUtils.dip2px(4)))
					.fallback(imageDef)
				)
				.into(image);
		}

		// Every displayed cell is recorded, including static and animated ones.
		imageViews.put(Check.imgUrl(uri), image);
	}

	/**
	 * Moves the cursor to the next candidate and redraws the old and new cells; size is the
	 * current list length.
	 */
	private void addAnimPosition(int size) {
		if (mIsGifAction) {
			return;
		}
		if (!NetworkUtils.isWifiConnected(mContext)) {
			stopGifAnim();
			return;
		}
		mGifAnimPosition++;
		// Passing the end wraps to 0, but only if candidates remain; otherwise the cycle ends.
		if (mGifAnimPosition >= size || mGifAnimPosition < 0) {
			if (!gifViews.keySet().isEmpty()) {
				Set<Integer> keys = gifViews.keySet();
				for (Integer value : keys) {
					// A candidate at or beyond the list length means items were removed, so all
					// state is cleared and the cycle stops.
					if (value != null && value >= size) {
						// 删除了item
						LogUtil.w("xxxxx-gifLoop","数据错位: " + mGifAnimPosition + " size: " + size + " gif views: " + gifViews);
						resetParams();
						return;
					}
				}
			}
			if (mHasGif && !gifViews.isEmpty()) {
				mGifAnimPosition = 0;
			} else {
				return;
			}
		}

		if (gifViews.get(mGifAnimPosition) != null) {
			// If the cursor lands on the cell that just played, it is cleared so displayImage
			// takes the animating branch instead of the static one.
			if (mGifAnimPosition == mLastAnimPosition) {
				mLastAnimPosition = -1;
			}
			// The old cell is redrawn first so it turns static, then the new cell is redrawn and
			// loads its animation.
			if (mLastAnimPosition >= 0) {
				notifyDataSetChanged(mLastAnimPosition);
			}
			notifyDataSetChanged(mGifAnimPosition);
		} else {
			LogUtil.w("xxxxx-gifLoop","这个不是gif: " + mGifAnimPosition + " gif views size: " + gifViews.size() + " gif views: " + gifViews);
			// The position is a candidate whose view entry is null; the cursor resets to 0 without
			// redrawing.
			if (gifViews.containsKey(mGifAnimPosition)) {
				LogUtil.w("xxxxx-gifLoop","有gif但view被回收了: " + mGifAnimPosition + " gif views size: " + gifViews.size() + " gif views: " + gifViews);
				mGifAnimPosition = 0;
			} else {
				// The call recurses through non-candidate positions; with size 9 and candidates at
				// 2 and 5, a cursor at 0 steps through 1 to 2.
				addAnimPosition(size);
			}
		}
	}

	/**
	 * Returns true whenever GIF candidates exist, even if nothing starts now because an animation
	 * is running or Wi-Fi is off.
	 */
	public boolean doGifAnim() {
		if (mHasGif) {
			if (mIsGifAction) {
				return true;
			}
			if (!NetworkUtils.isWifiConnected(mContext)) {
				return true;
			}
			if (mGifAnimPosition < 0) {
				mGifAnimPosition = 0;
			}
			ViewGroup viewGroup = gifViews.get(mGifAnimPosition);
			DynamicImage imageUrl = gifUrls.get(mGifAnimPosition);
			// If the cursor is not on a candidate, it is advanced instead, which finds the next
			// one.
			if (viewGroup == null || imageUrl == null) {
				addAnimPosition(getListSize(mUrlList));
			} else {
				// 取消
				if (mLastAnimPosition >= 0) {
					notifyDataSetChanged(mLastAnimPosition);
				}
				// 赋值
				notifyDataSetChanged(mGifAnimPosition);
			}
			return true;
		}
		return false;
	}

	/**
	 * Cancels the pending loop timer and turns the playing cell back into a static thumbnail.
	 */
	public void stopGifAnim() {
		LogUtil.w("xxxxx-gifLoop","stopGifAnim: animViewGroup: " + animViewGroup + " animDynamicImage: " + animDynamicImage);
		gifHandler.removeCallbacksAndMessages(null);
		if (mLastAnimPosition >= 0) {
			// The cursor is cleared before the redraw so displayImage takes the static branch for
			// this position and not the animating one.
			mGifAnimPosition = -1;
			notifyDataSetChanged(mLastAnimPosition);
			mLastAnimPosition = -1;
		}
        mIsGifAction = false;
	}

	private boolean hasItemShowInWindow(View view) {
		int[] position = new int[2];
		view.getLocationOnScreen(position);

		LogUtil.w("xxxxx-location", "left: " + position[0] + " top: " + position[1]);
		return false;
	}

	@Override
	protected void onClickImage(View imageView, int position, DynamicImage dynamicImage, List<DynamicImage> mUrlList) {
		if (mOnClickListener != null) {
		    // The map is published to the static pool before the listener runs, so the listener's
		    // code can find the grid's image views by URL.
		    DynamicImageViewPool.sCurrImageViews = imageViews;
			mOnClickListener.onImageClick(imageView, position);
		}
	}

	public interface OnDynamicImageClickListener{
		void onImageClick(View v, int position);
	}
}
