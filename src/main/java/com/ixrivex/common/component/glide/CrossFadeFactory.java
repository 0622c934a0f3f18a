/*
 * Decides for each loaded image whether Glide fades it in: never for memory-cache hits, and for
 * disk-cache hits only when forceCrossFade is set. The nested Builder collects the duration and
 * both flags, and build() creates the factory. The factory makes one DrawableCrossFadeTransition
 * on first use and hands that same instance to every later request.
 */
package com.ixrivex.common.component.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class CrossFadeFactory implements TransitionFactory<Drawable> {
	private final int duration;
	private final boolean crossFadeEnabled;
	private final boolean forceCrossFade;
	private DrawableCrossFadeTransition transition;

	protected CrossFadeFactory(int duration, boolean crossFadeEnabled, boolean forceCrossFade) {
		this.duration = duration;
		this.crossFadeEnabled = crossFadeEnabled;
		this.forceCrossFade = forceCrossFade;
	}

	@Override
	public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
		// Example: DATA_DISK_CACHE with forceCrossFade false gives NoTransition, and with
		// forceCrossFade true it fades; MEMORY_CACHE gives NoTransition whatever the flag.
		// isFirstResource is not consulted.
		return dataSource != DataSource.MEMORY_CACHE && (forceCrossFade
				|| (dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.DATA_DISK_CACHE))
						? getDrawableTransition()
						: NoTransition.get();
	}

	/**
	 * Duration and crossFadeEnabled are read only when the transition is first built, and the
	 * result is reused afterwards.
	 */
	private Transition<Drawable> getDrawableTransition() {
		if (transition == null) {
			transition = new DrawableCrossFadeTransition(duration, crossFadeEnabled);
		}
		return transition;
	}

	public static class Builder {
		/**
		 * Used by the no-argument constructor; both flags start false unless their setters are
		 * called.
		 */
		private static final int DEFAULT_DURATION_MS = 300;
		private final int duration;
		private boolean crossFadeEnabled;
		private boolean forceCrossFade;

		public Builder() { this(DEFAULT_DURATION_MS); }

		public Builder(int duration) {
			this.duration = duration;
		}

		public CrossFadeFactory.Builder setForceCrossFade(boolean forceCrossFade) {
			this.forceCrossFade = forceCrossFade;
			return this;
		}

		public CrossFadeFactory.Builder setCrossFadeEnabled(boolean crossFadeEnabled) {
			this.crossFadeEnabled = crossFadeEnabled;
			return this;
		}

		public CrossFadeFactory build() {
			return new CrossFadeFactory(duration, crossFadeEnabled, forceCrossFade);
		}
	}
}
