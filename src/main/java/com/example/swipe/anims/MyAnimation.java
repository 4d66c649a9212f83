/*
 * Drives the swipe menu's property animations on Views, using ObjectAnimator and AnimatorSet,
 * through one shared instance that is created on first use. The closing methods shrink a view to
 * scale 0.1 around a given pivot, one of them after a brief grow to 1.2. Each then calls
 * endClosedAnimation on the single registered listener. The opening method chains three short
 * scale stages, each started from the previous stage's onAnimationEnd, and then calls
 * endOpenAnimation. The start, center and end fields are shared across calls, and later stages
 * read them when they run.
 */
package com.example.swipe.anims;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class MyAnimation {

	
	private static MyAnimation mMyAnimation;
	/**
	 * Returns the shared instance, creating it on the first call, so the listener set on it is
	 * seen by every caller that uses getInstance.
	 */
	public static MyAnimation getInstance(){
		if (mMyAnimation == null) {
			mMyAnimation = new MyAnimation();
		}
		return mMyAnimation;
	}
	
	/**
	 * Only one listener is held; the null checks before each callback let animations run with no
	 * listener set.
	 */
	private OnAnimationListener mOnAnimationListener;
	/**
	 * Scale keyframes for the opening chain: start is set in the first stage, center in the second
	 * and end in the third. A second call to setOpenSwipeAnimation overwrites them for any chain
	 * still running.
	 */
	private float start, center, end;
	/**
	 * Two 150 ms stages, 300 ms in all: the view grows to 1.2 around the pivot, then shrinks to
	 * 0.1, and only then is endClosedAnimation called.
	 */
	public void setEndSwipeAnimation(final View view, final int valuePivotX, final int valuePivotY) {
		
		AnimatorSet scacle = new AnimatorSet();
		scacle.playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", 1.2f),
				ObjectAnimator.ofFloat(view, "scaleY", 1.2f),
				ObjectAnimator.ofFloat(view, "pivotX", valuePivotX),
				ObjectAnimator.ofFloat(view, "pivotY", valuePivotY)
				);
		scacle.setDuration(150);
		
	scacle.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				
				// The shrink stage is built and started inside onAnimationEnd, so it runs only
				// after the grow stage has finished.
				AnimatorSet scacle = new AnimatorSet();
				scacle.playTogether(
						ObjectAnimator.ofFloat(view, "scaleX", 0.1f),
						ObjectAnimator.ofFloat(view, "scaleY", 0.1f),
						ObjectAnimator.ofFloat(view, "pivotX", valuePivotX),
						ObjectAnimator.ofFloat(view, "pivotY", valuePivotY)
						);
				scacle.setDuration(150);
				
			    scacle.addListener(new AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					
					}
					@Override
					public void onAnimationRepeat(Animator animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						if (mOnAnimationListener != null) {
							mOnAnimationListener.endClosedAnimation();
						}
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
						
					}
				});
				scacle.start();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		scacle.start();
	}	
	
	/**
	 * A single 150 ms shrink to 0.1 with no grow stage before it. Callers get the same
	 * endClosedAnimation callback as from setEndSwipeAnimation.
	 */
	public void setEndSwipeAnimationNotBound(final View view, final int valuePivotX, final int valuePivotY){
		AnimatorSet scacle = new AnimatorSet();
		scacle.playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", 0.1f),
				ObjectAnimator.ofFloat(view, "scaleY", 0.1f),
				ObjectAnimator.ofFloat(view, "pivotX", valuePivotX),
				ObjectAnimator.ofFloat(view, "pivotY", valuePivotY)
				);
		scacle.setDuration(150);
		
		scacle.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mOnAnimationListener != null) {
					mOnAnimationListener.endClosedAnimation();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		scacle.start();
	}
	
	
	/**
	 * Picks three keyframes from lastScale and curentScacle. For example, lastScale 1.2 gives
	 * 0.95, 1.03, 1, and lastScale 0.95 gives 1.01, 0.99, 1. lastScale 0.7 with curentScacle 0.71
	 * differs by 0.01, below 0.02, so it also gives 1.01, 0.99, 1. lastScale 0.7 with curentScacle
	 * 0.8 gives 1.05, 0.97, 1.
	 */
	public void setOpenSwipeAnimation(final View childView, float lastScale, float curentScacle, final int width){
		if (lastScale >1) {
			start = 0.95f;
			center = 1.03f;
			end = 1;
		}else if( lastScale > 0.9&& lastScale <= 1 || 
				lastScale >0.5 && lastScale <= 1 && Math.abs(curentScacle - lastScale) < 0.02f){
			start = 1.01f;
			center = 0.99f;
			end = 1;
		}else{
			start = 1.05f;
			center = 0.97f;
			end = 1;
		}
		
		
		final ObjectAnimator startScaleX = ObjectAnimator.ofFloat(childView, "scaleX", start);
		final ObjectAnimator startScaleY = ObjectAnimator.ofFloat(childView, "scaleY", start);
		// Both pivot animators use width, so the origin is the point (width, width). They are
		// played only in the second stage, not in the first.
		final ObjectAnimator startPiVotX = ObjectAnimator.ofFloat(childView, "pivotX", width);
		final ObjectAnimator startPiVotY = ObjectAnimator.ofFloat(childView, "pivotY", width);
		
		final AnimatorSet scacle = new AnimatorSet();
		// Stage durations are 100, 40 and 30 ms, which gives 170 ms from start to
		// endOpenAnimation.
		scacle.setDuration(100);
		scacle.addListener(new AnimatorListener() {
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				childView.clearAnimation();
				final ObjectAnimator boundScaleX = ObjectAnimator.ofFloat(childView, "scaleX", center);
				final ObjectAnimator boundScaleY = ObjectAnimator.ofFloat(childView, "scaleY", center);
				
				
				
				// Second stage: scales to center and moves the pivot, reusing the pivot animators
				// built above.
				AnimatorSet scacle = new AnimatorSet();
				scacle.setDuration(40);
				scacle.playTogether(
						boundScaleX,
						boundScaleY,
						startPiVotX,
						startPiVotY
						);
				scacle.addListener(new AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {}
					@Override
					public void onAnimationRepeat(Animator animation) {}
					@Override
					public void onAnimationEnd(Animator animation) {
						childView.clearAnimation();
						final ObjectAnimator endScaleX = ObjectAnimator.ofFloat(childView, "scaleX", end);
						final ObjectAnimator endScaleY = ObjectAnimator.ofFloat(childView, "scaleY", end);
						
						
						// Third stage: settles on end, which is 1 in every branch, so the view
						// always finishes at its normal size.
						AnimatorSet scacle = new AnimatorSet();
						scacle.setDuration(30);
						scacle.playTogether(
								endScaleX,
								endScaleY
								);
						scacle.addListener(new AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
							}
							@Override
							public void onAnimationRepeat(Animator animation) {
							}
							@Override
							public void onAnimationEnd(Animator animation) {
								if (mOnAnimationListener != null) {
									mOnAnimationListener.endOpenAnimation();
								}
							}
							
							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
						scacle.start();
					}
					@Override
					public void onAnimationCancel(Animator animation) {}
					});
				scacle.start();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}

			@Override
			public void onAnimationStart(Animator animation) {
				
			}
		});
		// playTogether is called after the listener is attached. Only the scale animators are in
		// this first stage.
		scacle.playTogether(startScaleX, startScaleY);
		scacle.start();
	}
	
	
	/**
	 * Replaces any earlier listener; passing null turns off the callbacks.
	 */
	public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
		mOnAnimationListener = onAnimationListener;
	}
	
	/**
	 * endClosedAnimation fires after either closing method finishes, and endOpenAnimation after
	 * the third opening stage.
	 */
	public interface OnAnimationListener {
		public void endClosedAnimation();
		public void endOpenAnimation();
	}
	
	
	/**
	 * A 200 ms pulse through the keyframes 1, 1.3, 0.9, 1 on both axes. It is static, so it
	 * neither uses the shared instance nor notifies the listener.
	 */
	public static void setClickItemSwipe(View v){
		final int TIME_DURATION = 200;
		ObjectAnimator objectAnimator = BaseObjectAnimator.makeAnimator(v, BaseObjectAnimator.SCALE_X, 1,1.3f, 0.9f,1f);
		ObjectAnimator objectAnimator2 = BaseObjectAnimator.makeAnimator(v, BaseObjectAnimator.SCALE_Y, 1,1.3f, 0.9f,1f);
		
		AnimatorSet scacle = new AnimatorSet();
		scacle.playTogether(objectAnimator, objectAnimator2);
		scacle.setDuration(TIME_DURATION);
		scacle.start();
	}
	
}
