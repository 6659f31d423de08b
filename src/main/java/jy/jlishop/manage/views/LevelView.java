/*
 * Turns a numeric level string into a horizontal strip of star, moon or crown icons. setLevel
 * clears the strip, chooseLevelIcons picks the icon kind and count, and addIcons appends that many
 * images.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;

/**
 * Description:等级图片组
 */
public class LevelView extends LinearLayout {
    enum LevelIcon {STAR,MOON,CROWN}
    public LevelView(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(HORIZONTAL);
    }

    /**
     * Levels up to 5 give that many stars (0 or less gives none). Levels 6–15 give one moon per
     * two levels, e.g. 6→1, 8→2, 15→5. Levels 16–40 give one crown per five, e.g. 16→1, 21→2,
     * 40→5. Anything above 40 stays at 5 crowns.
     */
    private void chooseLevelIcons(int levelNumber){
        LevelIcon icon;
        int count;
        if(levelNumber <= 5){
            icon = LevelIcon.STAR;
            count = levelNumber;
        }else if(levelNumber > 5 && levelNumber < 16){
            icon = LevelIcon.MOON;
            count = (levelNumber - 6)/2 + 1;
        }else if(levelNumber >= 16 && levelNumber <= 40){
            icon = LevelIcon.CROWN;
            count = (levelNumber - 16)/5 + 1;
        }else{
            icon = LevelIcon.CROWN;
            count = 5;
        }
        addIcons(count,icon);
    }

    private void addIcons(int count,LevelIcon icons){
        for(int i = 0;i < count ;i++){
            ImageView image = new ImageView(getContext());
            if(icons == LevelIcon.STAR){
                image.setImageResource(R.drawable.icon_stars);
            }else if(icons == LevelIcon.MOON){
                image.setImageResource(R.drawable.iocn_moon);
            }else if(icons == LevelIcon.CROWN){
                image.setImageResource(R.drawable.iocn_ancrown);
            }
            image.setScaleType(ImageView.ScaleType.CENTER);
            // The padding is 2 raw pixels and is not scaled by density.
            image.setPadding(2,2,2,2);
            addView(image);
        }
    }

    public void setLevel(String levelNumber){
        removeAllViews();
        if (CommonUtils.isEmpty((Object) levelNumber)) {
            return;
        }
        // A non-numeric string makes Integer.valueOf throw NumberFormatException, and by then the
        // old icons have already been cleared.
        chooseLevelIcons(Integer.valueOf(levelNumber));

    }
}
