/*
 * A native-ad template view that inflates the layout chosen by the gnt_template_type attribute,
 * defaulting to the medium template, and then keeps references to its child views in public
 * fields.
 */
package com.torvotia.general.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.stick.dismount.ragdoll.falling.master.game.R;

class TemplateView extends FrameLayout {
    public TemplateNativeAd nativeAd;
    public NativeAdView nativeAdView;
    public TextView primaryText;
    public TextView secondaryText;
    public TextView bodyText;
    public Button callToActionButton;
    public ImageView iconView;
    public MediaView mediaView;
    public int layoutId;
    public ConstraintLayout backgroundLayout;

    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // A TypedArray must be recycled after use; the finally block recycles it even when reading
        // the attribute throws.
        TypedArray attributes =
                context.getTheme().obtainStyledAttributes(attrs, com.torvotia.general.R.styleable.TemplateView, 0, 0);

        try {
            layoutId =
                    attributes.getResourceId(
                            com.torvotia.general.R.styleable.TemplateView_gnt_template_type,
                            R.layout.gnt_medium_template_view);
        } finally {
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the template's views as children of this FrameLayout.
        inflater.inflate(layoutId, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryText = findViewById(R.id.primary);
        secondaryText = findViewById(R.id.secondary);
        bodyText = findViewById(R.id.body);
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        // The chosen layout must contain rating_bar, or this line throws; disabling it makes the
        // rating display-only.
        ratingBar.setEnabled(false);
        callToActionButton = findViewById(R.id.cta);
        iconView = findViewById(androidx.media.R.id.icon);
        mediaView = findViewById(R.id.media_view);
        backgroundLayout = findViewById(R.id.background);
    }
}
