// Stand-in for the Leonids library (not served by any registry): a small working replacement written from the app's calls.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

/**
 * Particles of a drawable shot from a point on the screen. emit() adds a view over the activity's
 * decor view, emits particles at the given rate for the emitting time, each moving in a random
 * direction at a speed within the speed range (px per ms), scaled within the scale range, fading
 * out over the last fade-out ms of its life, and removes the view when the last one dies. At most
 * maxParticles live at once. A ValueAnimator drives it; the view is not clickable, so touches pass
 * through it.
 */
public class ParticleSystem {

    private static final String TAG = "ParticleSystem";

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private float speedMin = 0;
    private float speedMax = 0;
    private long fadeOut = 0;
    private float scaleMin = 1;
    private float scaleMax = 1;
    private final Random random = new Random();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setFadeOut(long fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    public ParticleSystem setScaleRange(float scaleMin, float scaleMax) {
        this.scaleMin = scaleMin;
        this.scaleMax = scaleMax;
        return this;
    }

    /**
     * x and y are screen coordinates. For example, 15 particles per second for 1500 ms shoot 22
     * particles, one every 66 ms.
     */
    @SuppressWarnings("deprecation")
    public void emit(int x, int y, int particlesPerSecond, int emittingTime) {
        if (activity == null || particlesPerSecond <= 0 || emittingTime <= 0 || timeToLive <= 0) return;
        Drawable drawable;
        try {
            drawable = activity.getResources().getDrawable(drawableRes).mutate();
        } catch (RuntimeException e) {
            Log.w(TAG, "no particle drawable", e);
            return;
        }

        // Birth times, skipping any particle that would exceed maxParticles alive at once
        ArrayList<Particle> particles = new ArrayList<Particle>();
        int count = Math.max(1, (int) ((long) particlesPerSecond * emittingTime / 1000));
        for (int i = 0; i < count; i++) {
            long birth = i * 1000L / particlesPerSecond;
            int alive = 0;
            for (Particle p : particles) {
                if (p.birth + timeToLive > birth) alive++;
            }
            if (alive >= maxParticles) continue;
            Particle p = new Particle();
            p.birth = birth;
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
            p.vx = (float) Math.cos(angle) * speed;
            p.vy = (float) Math.sin(angle) * speed;
            p.scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
            particles.add(p);
        }
        if (particles.isEmpty()) return;
        long duration = particles.get(particles.size() - 1).birth + timeToLive;

        final ParticleView view = new ParticleView(activity, drawable, x, y, particles);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.time = animation.getCurrentPlayTime();
                view.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(view);
            }
        });
        animator.start();
    }

    private static class Particle {
        long birth;
        float vx;
        float vy;
        float scale;
    }

    private class ParticleView extends View {

        private final Drawable drawable;
        private final int originX;
        private final int originY;
        private final ArrayList<Particle> particles;
        private final int halfWidth;
        private final int halfHeight;
        long time = 0;

        ParticleView(Context context, Drawable drawable, int originX, int originY, ArrayList<Particle> particles) {
            super(context);
            this.drawable = drawable;
            this.originX = originX;
            this.originY = originY;
            this.particles = particles;
            int fallback = (int) (8 * context.getResources().getDisplayMetrics().density);
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            halfWidth = ((w > 0) ? w : fallback) / 2;
            halfHeight = ((h > 0) ? h : fallback) / 2;
            setWillNotDraw(false);
            setClickable(false);
            setFocusable(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int[] me = new int[2];
            getLocationOnScreen(me);
            for (Particle p : particles) {
                long age = time - p.birth;
                if (age < 0 || age >= timeToLive) continue;
                float px = originX - me[0] + p.vx * age;
                float py = originY - me[1] + p.vy * age;
                int alpha = 255;
                long left = timeToLive - age;
                if (fadeOut > 0 && left < fadeOut) alpha = (int) (255 * left / fadeOut);
                int hw = (int) (halfWidth * p.scale);
                int hh = (int) (halfHeight * p.scale);
                drawable.setBounds((int) px - hw, (int) py - hh, (int) px + hw, (int) py + hh);
                drawable.setAlpha(alpha);
                drawable.draw(canvas);
            }
        }
    }
}
