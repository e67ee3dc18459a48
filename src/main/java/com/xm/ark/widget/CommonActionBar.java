package com.xm.ark.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通用标题栏：左侧返回键，居中标题，右侧菜单文字与按钮容器
 */
public class CommonActionBar extends RelativeLayout {

    private final ImageView backButton;
    private final TextView title;
    private final TextView menu;
    private final LinearLayout menuContainer;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        backButton = new ImageView(context);
        backButton.setId(View.generateViewId());
        backButton.setPadding(padding, padding, padding, padding);
        // A 48 dp square with 12 dp padding on every side leaves 24 dp for the icon.
        LayoutParams backParams = new LayoutParams(dp(48), dp(48));
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(CENTER_VERTICAL);
        addView(backButton, backParams);

        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered on the whole bar, not on the space between back button and menu, so a long
        // title can run under them.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        menuContainer = new LinearLayout(context);
        // The container needs an id because the menu is placed with START_OF against it.
        menuContainer.setId(View.generateViewId());
        menuContainer.setOrientation(LinearLayout.HORIZONTAL);
        menuContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Matches the bar height so buttons added later center vertically.
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        containerParams.addRule(ALIGN_PARENT_END);
        addView(menuContainer, containerParams);

        menu = new TextView(context);
        menu.setTextColor(Color.BLACK);
        menu.setPadding(padding, 0, padding, 0);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With an empty container the menu text sits at the bar's end edge.
        menuParams.addRule(START_OF, menuContainer.getId());
        menuParams.addRule(CENTER_VERTICAL);
        addView(menu, menuParams);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getMenu() {
        return menu;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public LinearLayout getMenuContainer() {
        return menuContainer;
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    private int dp(int value) {
        // Adding 0.5 rounds to nearest: 12 dp at density 1.33 is 15.96, which becomes 16 instead
        // of 15.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
