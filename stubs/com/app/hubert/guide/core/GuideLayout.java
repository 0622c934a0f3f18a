// Stand-in for NewbieGuide's core.GuideLayout (not served by Maven Central): the dimmed layer with holes cut for
// the page's highlights and the guide layouts placed around them; a tap goes to the next page.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

@SuppressLint("ViewConstructor")
public class GuideLayout extends FrameLayout {
    private final GuidePage guidePage;
    private final Controller controller;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.guidePage = page;
        this.controller = controller;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(context).inflate(page.getLayoutResId(), this, false);
            addView(view);
            if (page.getClickToDismissIds() != null) {
                for (int id : page.getClickToDismissIds()) {
                    View v = view.findViewById(id);
                    if (v != null) v.setOnClickListener(x -> controller.onPageDismissed());
                }
            }
        }
        post(this::addRelativeGuides);
    }

    private void addRelativeGuides() {
        for (HighLight highLight : guidePage.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.relativeGuide != null) {
                addView(options.relativeGuide.getGuideLayout(this, controller));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A page colour of 0 gives a fully clear layer in this stub, while the library's
        // GuideLayout falls back to its default dim colour when the page colour is 0.
        canvas.drawColor(guidePage.getBackgroundColor());
        for (HighLight highLight : guidePage.getHighLights()) {
            RectF rectF = highLight.getRectF(this);
            switch (highLight.getShape()) {
                case CIRCLE:
                    canvas.drawCircle(rectF.centerX(), rectF.centerY(), highLight.getRadius(), mPaint);
                    break;
                case OVAL:
                    canvas.drawOval(rectF, mPaint);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(rectF, highLight.getRound(), highLight.getRound(), mPaint);
                    break;
                default:
                    canvas.drawRect(rectF, mPaint);
            }
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.onHighlightDrewListener != null) {
                options.onHighlightDrewListener.onHighlightDrew(canvas, rectF);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (HighLight highLight : guidePage.getHighLights()) {
                HighlightOptions options = highLight.getOptions();
                if (options != null && options.onClickListener != null
                        && highLight.getRectF(this).contains(event.getX(), event.getY())) {
                    options.onClickListener.onClick(this);
                    return true;
                }
            }
            if (guidePage.isEverywhereCancelable()) controller.onPageDismissed();
        }
        return true;
    }
}
