/*
 * Builds the detail screen from two sources: the thumbnail from dataholder's static bitmap, and
 * the title and description from the intent's "title" and "description" extras.
 */
package imgaetheme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataholder;
import com.video.hd.hindi.bollywood.movie.R;

/**
 * A movie's detail screen: its thumbnail (the "photo" drawable until one has loaded), title and
 * description.
 */
public class DetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);
        ImageView photo = (ImageView) findViewById(R.id.image);
        Bitmap bitmap = dataholder.getBitmap();
        if (bitmap != null) {
            photo.setImageBitmap(bitmap);
        } else {
            // With no shared bitmap, the intent's "photo" drawable id is shown, or
            // R.drawable.loading when that extra is absent.
            photo.setImageResource(getIntent().getIntExtra("photo", R.drawable.loading));
        }
        ((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra("description"));
    }
}
