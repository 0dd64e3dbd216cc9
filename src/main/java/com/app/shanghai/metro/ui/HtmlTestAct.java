/*
 * Renders a fixed HTML fragment into a TextView and loads each embedded image through Glide.
 * Html.fromHtml calls the ImageGetter once per img tag; it returns an empty LevelListDrawable
 * straight away so parsing never waits for the network. When Glide delivers a bitmap, that
 * drawable gains a level-1 layer sized to the bitmap and the TextView's text is set again so
 * layout picks up the new size. Images therefore appear one by one, in whatever order their loads
 * finish.
 */
package com.app.shanghai.metro.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class HtmlTestAct extends Activity {
    Html.ImageGetter imageGetter;

    TextView textView;

    Spanned content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_test);
        // Must be assigned before any Glide result arrives, because the load callbacks reach this
        // field.
        textView = (TextView) findViewById(R.id.description);
        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // With no levels added, the drawable draws nothing and has empty bounds, so each
                // image takes no space until it loads.
                final LevelListDrawable levelListDrawable = new LevelListDrawable();
                // Glide.with(this activity) ties the load to the activity's lifecycle; asBitmap
                // makes the result a Bitmap, and a no-argument SimpleTarget asks for the image at
                // its original size.
                Glide.with(HtmlTestAct.this).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        onBitmapLoaded(bitmap, glideAnimation);
                    }

                    public void onBitmapLoaded(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (bitmap != null) {
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            // Min and max level are both 1, so this layer is drawn only once
                            // setLevel(1) selects it.
                            levelListDrawable.addLevel(1, 1, drawable);
                            // The bounds give the span its size: a 550 by 300 bitmap makes the
                            // TextView reserve a box from (0,0) to (550,300).
                            levelListDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            levelListDrawable.setLevel(1);
                            textView.invalidate();
                            CharSequence t = textView.getText();
                            // invalidate alone only redraws; setting the same text again forces a
                            // new layout so the line height follows the new bounds.
                            textView.setText(t);
                        }
                    }
                });
                return levelListDrawable;
            }
        };
        // The second argument sends every img tag to imageGetter; the null tag handler leaves
        // unknown tags to the parser's default handling.
        content = Html.fromHtml("" + "<p>我啊，作为一名美女纸，每天都过得很养生！</p>\n" +
                "\n" +
                "<p><img alt=\"轻松一刻：他们的泳池戏水，比白百何还大尺度\" src=\"http://cms-bucket.nosdn.127.net/7d9bec514bbc4c70a714d2873056eea820170628162158.png?imageView&amp;thumbnail=550x0\" style=\"margin:0px auto\" /></p>\n" +
                "\n" +
                "<p><img alt=\"轻松一刻：他们的泳池戏水，比白百何还大尺度\" src=\"http://cms-bucket.nosdn.127.net/2ced51e310fd457ebc1a1cf81625f19720170628162158.png?imageView&amp;thumbnail=550x0\" style=\"margin:0px auto\" /></p>\n" +
                "\n" +
                "<p><img alt=\"轻松一刻：他们的泳池戏水，比白百何还大尺度\" src=\"http://cms-bucket.nosdn.127.net/1eb429e9e03d46d6bc545e141eef3cc420170628162158.png?imageView&amp;thumbnail=550x0\" style=\"margin:0px auto\" /></p>\n" +
                "\n" +
                "<p><img alt=\"轻松一刻：他们的泳池戏水，比白百何还大尺度\" src=\"http://cms-bucket.nosdn.127.net/1e6899900d184ab099bb986d1c26465b20170628162158.png?imageView&amp;thumbnail=550x0\" style=\"margin:0px auto\" /></p>\n" +
                "\n" +
                "<p>就刚刚我又吃了一只红枣味的冰淇淋，感觉特补。</p>\n" +
                "\n" +
                "<p><img alt=\"轻松一刻：他们的泳池戏水，比白百何还大尺度\" src=\"http://cms-bucket.nosdn.127.net/caecaa9c52ce430395019435183aac3020170628162158.png?imageView&amp;thumbnail=550x0\" style=\"margin:0px auto\" /></p>\n" +
                "\n" +
                "<p>嗯，我的口号是：熬最晚的夜，用最贵的眼霜。</p>\n" +
                "\n" +
                "<p><img alt=\"轻松一刻：他们的泳池戏水，比白百何还大尺度\" src=\"http://cms-bucket.nosdn.127.net/e8bba7f29c424be09a8518784b4f593c20170628162158.png?imageView&amp;thumbnail=550x0\" style=\"margin:0px auto\" /></p>\n" +
                "\n" +
                "<p><img alt=\"轻松一刻：他们的泳池戏水，比白百何还大尺度\" src=\"http://cms-bucket.nosdn.127.net/90f5b119773646d9851054d18e9af71820170628162158.png?imageView&amp;thumbnail=550x0\" style=\"margin:0px auto\" /></p>\n" +
                "\n" +
                "<p><img alt=\"轻松一刻：他们的泳池戏水，比白百何还大尺度\" src=\"http://cms-bucket.nosdn.127.net/f8f3f5c115a84db3837ab504fece1faa20170628162251.png?imageView&amp;thumbnail=550x0\" style=\"margin:0px auto\" /></p>\n" +
                "\n" +
                "<p>晒最毒的太阳，抹最贵的防晒霜。</p>", imageGetter,null);
        // Shows the text at once with empty image slots, which fill in as each load completes.
        textView.setText(content);
    }
}
