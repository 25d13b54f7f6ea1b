package com.selmeria.skyagriweatherindia.business;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.selmeria.skyagriweatherindia.services.ApiService;

/**
 * An ImageView that shows a picture from the network in a popup dialog. Set the options, call
 * initiatePopupNetworkImage with the picture's URL, then viewPopup.
 */
public class ImagePopup extends ImageView {

    private final Context context;
    // Null keeps the dialog theme's own window background.
    private Integer popupBackgroundColor;
    private boolean fullScreen;
    private boolean hideCloseIcon;
    private boolean imageOnClickClose;
    private Dialog dialog;

    public ImagePopup(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Also used as the popup window's background.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        popupBackgroundColor = color;
    }

    /** True fills the screen; false wraps the picture. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** True shows no close icon in the popup's corner. */
    public void setHideCloseIcon(boolean hideCloseIcon) {
        this.hideCloseIcon = hideCloseIcon;
    }

    /** True closes the popup when the picture is tapped. */
    public void setImageOnClickClose(boolean imageOnClickClose) {
        this.imageOnClickClose = imageOnClickClose;
    }

    /**
     * Loads the picture through the app's shared ImageLoader (and its disk cache) into this view.
     * It may arrive after viewPopup has shown the popup; the view then updates in place.
     */
    public void initiatePopupNetworkImage(String imageUrl) {
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
        ApiService.get().getImageLoader().get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    public void viewPopup() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout layout = new FrameLayout(context);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.addView(this, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        if (!hideCloseIcon) {
            ImageView closeIcon = new ImageView(context);
            closeIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeIcon.setOnClickListener(close);
            layout.addView(closeIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setOnClickListener(imageOnClickClose ? close : null);
        setClickable(imageOnClickClose);
        dialog.setContentView(layout);
        if (popupBackgroundColor != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(popupBackgroundColor));
        }
        if (fullScreen) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }
}
