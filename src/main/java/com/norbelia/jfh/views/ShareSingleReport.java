/*
 * Renders a session share card off the main thread and hands it to a send intent. The constructor
 * shows a loader and starts an AsyncTask. Its background step, saveInBackground, paints a 900 by
 * 763 white canvas with a bottom banner image, the given photo, a translucent box, the user's
 * Dream Index headline and details read from Realm, the session's topic, speaker, place and years,
 * and a play icon. The canvas is then scaled up, written as a JPEG to external storage and
 * registered with MediaStore, and the resulting URI string goes back to onPostExecute. There the
 * loader is dismissed and share() sends the URI, or a toast is shown when the string is empty.
 */
package com.norbelia.jfh.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.graphics.drawable.DrawableCompat;

import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.api.BaseLoader;
import com.norbelia.jfh.pojo.DI;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.pojo.SesMem;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * All work starts in the constructor, so creating an instance of a subclass begins the render and
 * share at once.
 */
public abstract class ShareSingleReport extends BaseLoader{

    /**
     * A null context skips everything, with no loader and no toast. Otherwise the card is composed
     * on the AsyncTask background thread, and onPostExecute runs back on the main thread.
     */
    public ShareSingleReport(final Bitmap resource, final SesMem sesMem, final DI di, final Context context) {

        if (context != null) {
            showLoader();
            new AsyncTask<Object, Object, String>() {
                @Override
                protected String doInBackground(Object... objects) {
                    String string = null;
                    try {
                        // Any failure leaves the result null or empty, and share() is then
                        // skipped.
                        string = saveInBackground(resource, sesMem, di, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return string;
                }

                @Override
                protected void onPostExecute(String string) {
                    super.onPostExecute(string);
                    // The loader is dismissed before the result check, so it closes on failure as
                    // well as on success.
                    dismissLoader();
                    if (TextUtils.isEmpty(string)) {
                        Toast.makeText(context, "Unable to create the image to share", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    share(string, context);
                }
            }.execute();
        }
    }


    /**
     * Draws each layer in turn, so later items paint over earlier ones, then saves the card and
     * returns the MediaStore URI string. It returns an empty string after any caught exception,
     * and null if MediaStore insertion fails; the caller treats both as failure.
     */
    private String saveInBackground(Bitmap resource, SesMem sesMem, DI di, Context context) throws Exception {
        Realm realm = null;
        try {
            Bitmap backgroundImage = Bitmap.createBitmap(900, 763, Bitmap.Config.ARGB_8888);
            // The white fill keeps areas not covered by the banner or the photo white in the JPEG,
            // which has no alpha.
            backgroundImage.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(backgroundImage);
            Bitmap bitmapNorbeLia = BitmapFactory.decodeResource(context.getResources(), R.mipmap.fbshare);
            // Keeps the banner's aspect ratio at the full 900 width. A 1200 by 600 source gives
            // scale 0.5 and height 450, and the translate to y = 313 puts its bottom edge on the
            // canvas bottom at 763.
            float scale = (float) bitmapNorbeLia.getHeight() / (float) bitmapNorbeLia.getWidth();
            float width = 900f;
            float height = scale * width;
            bitmapNorbeLia = Bitmap.createScaledBitmap(bitmapNorbeLia, (int) width, (int) height, false);
            Matrix matrtixBg = new Matrix();
            matrtixBg.postTranslate(0f, 763 - height);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmapNorbeLia, matrtixBg, paint);

            scale = (float) resource.getHeight() / (float) resource.getWidth();
            // A width of 818 leaves 41 px on each side, matching the x of 41 below. A 1636 by 1000
            // photo becomes 818 by 500 and spans y 150 to 650, so the dark box runs from 460 to
            // 650.
            width = width - 82;
            height = scale * width;
            resource = Bitmap.createScaledBitmap(resource, (int) width, (int) height, false);


            Matrix matrtixImage = new Matrix();
            matrtixImage.postTranslate(41, 150);
            canvas.drawBitmap(resource, matrtixImage, paint);

            // The dark box starts at y = 460, which is 310 below the photo top of 150, so both end
            // at the same bottom. A photo of 310 px or less makes this zero or negative, and the
            // box is then skipped.
            int background_height = (int) (height - 310);
            Matrix matrix = new Matrix();
            if (background_height > 0) {
                Bitmap mblackboxbitmap = Bitmap.createBitmap((int) width, background_height, Bitmap.Config.ARGB_8888);
                mblackboxbitmap.eraseColor(context.getResources().getColor(R.color.transparent_black));
                matrix.postTranslate(41, 460);
                canvas.drawBitmap(mblackboxbitmap, matrix, paint);
            }


            Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintText.setFilterBitmap(true);
            paintText.setColor(context.getResources().getColor(R.color.roboto_orangetext));
            paintText.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setFilterBitmap(true);
            textPaint.set(paintText);


            realm = Realm.getDefaultInstance();
            RegisteredUser realmResults;
            // findFirst gives null when no stored user has the current session, and the first
            // getter call then throws; the catch below turns that into an empty result.
            realmResults = realm.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();


            // With name N and index 7 the headline reads "N's Dream Index is 7", the two large
            // spans framing the small orange phrase.
            String name = realmResults.getName() + "'s ";
            String scorevalue = di.getDi() + "";

            SpannableString word1 = new SpannableString(name);

            SpannableString word2 = new SpannableString("Dream Index is ");

            SpannableString word3 = new SpannableString(scorevalue);

            word1.setSpan(new TextAppearanceSpan(context, R.style.LargeTextFBDI), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            word2.setSpan(new TextAppearanceSpan(context, R.style.SmallTextOrangeFBDI), 0, word2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            word3.setSpan(new TextAppearanceSpan(context, R.style.LargeTextFBDI), 0, scorevalue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // The plain spaces between the words carry no TextAppearanceSpan, so they take
            // textPaint's own styling.
            CharSequence readyText = TextUtils.concat(word1, " ", word2, " ", word3);

            // The layout is as wide as the 900 px canvas, measured from the translated x of 41,
            // and includepad adds font padding above the first line.
            StaticLayout staticLayout = new StaticLayout(
                    readyText, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

            // Each save and restore pair undoes its translate, so every text block is placed from
            // the canvas origin; without the restore, the next block's offsets would add onto this
            // one.
            canvas.save();
            //calculate x and y position where your text will be placed
            int textXCoordinate = 41;
            int textYCoordinate = 30;

            canvas.translate(textXCoordinate, textYCoordinate);

            staticLayout.draw(canvas);
            canvas.restore();


            ////// User Details ///////////////

            TextPaint textPaintUserDetails = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaintUserDetails.setFilterBitmap(true);
            textPaintUserDetails.setColor(context.getResources().getColor(R.color.medium_dark_grey));
            textPaintUserDetails.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            // Designation and organisation are trimmed but city is not. A null designation or
            // organisation throws and ends in an empty result.
            String userDesignation = realmResults.getDesignation().trim() + " in " + realmResults.getOrganisation().trim() + ", " + realmResults.getCity();

            SpannableString word4 = new SpannableString(userDesignation);

            word4.setSpan(new TextAppearanceSpan(context, R.style.SmallTextgreyUserDetails), 0, userDesignation.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            CharSequence cs = TextUtils.concat(word4);

            StaticLayout staticLayoutuserDetails = new StaticLayout(
                    cs, textPaintUserDetails, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

            canvas.save();
            //calculate x and y position where your text will be placed
            textXCoordinate = 41;
            textYCoordinate = 100;

            canvas.translate(textXCoordinate, textYCoordinate);

            staticLayoutuserDetails.draw(canvas);
            canvas.restore();


            ////// End User Details ///////////////

            ////////////  Date ///////////////

            String textDate = new Utils().getshortDate(di.getTimestamp() + "");
            SpannableString word5 = new SpannableString(textDate);

            word5.setSpan(new TextAppearanceSpan(context, R.style.SmallTextgreyUserDetails), 0, textDate.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            CharSequence charSequence = TextUtils.concat(word5);

            StaticLayout staticLayoutDate = new StaticLayout(
                    charSequence, textPaintUserDetails, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

            canvas.save();
            //calculate x and y position where your text will be placed
            textXCoordinate = 777;
            textYCoordinate = 100;

            canvas.translate(textXCoordinate, textYCoordinate);

            staticLayoutDate.draw(canvas);
            canvas.restore();

            ///////////// End Date ///////////////////

            Paint paintTextFindSpeaker = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintTextFindSpeaker.setFilterBitmap(true);
            paintText.setColor(Color.WHITE);
            paintText.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            TextPaint textPaintTextFindSpeaker = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaintTextFindSpeaker.setFilterBitmap(true);
            textPaintTextFindSpeaker.set(paintTextFindSpeaker);


            // A null topic throws here, and it ends in an empty result like any other failure in
            // this method.
            String topicPrompt = sesMem.getTopic().toString().trim();

            String speakerDetails ="";

              // Leaves the speaker line empty when there is no member or it has no name. The blank
              // line from the "\n" join below still stays.
              if(sesMem.getMember()!=null && sesMem.getMember().getName()!=null){

                 speakerDetails = sesMem.getMember().getName() + " as " + sesMem.getDesignation();
              }

            String place = "in " + sesMem.getPlace();

            SpannableString word6 = new SpannableString(topicPrompt);
            SpannableString word7 = new SpannableString(speakerDetails);
            SpannableString word8 = new SpannableString(place);


            word6.setSpan(new TextAppearanceSpan(context, R.style.LargeTextFBDIWhite), 0, topicPrompt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            word7.setSpan(new TextAppearanceSpan(context, R.style.SmallTextWhiteSpeakerDetialsfbdi), 0, speakerDetails.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            word8.setSpan(new TextAppearanceSpan(context, R.style.SmallTextWhiteSpeakerDetialsfbdi), 0, place.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // The two newlines put topic, speaker and place on separate lines, and a topic wider
            // than the layout wraps within its own block.
            CharSequence cs1 = TextUtils.concat(word6, "\n", word7, "\n", word8);

            // Unlike the upper blocks, includepad is false here, so the first line starts right at
            // y 475, 15 px below the dark box top at 460. The 1.2 multiplier spreads the lines
            // apart.
            StaticLayout staticLayoutSpeakerDetails = new StaticLayout(
                    cs1, textPaintTextFindSpeaker, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);

            canvas.save();
            //calculate x and y position where your text will be placed
            textXCoordinate = 49;
            textYCoordinate = 475;

            canvas.translate(textXCoordinate, textYCoordinate);
            staticLayoutSpeakerDetails.draw(canvas);
            canvas.restore();

            ///////////// for timeDetails//////////////

            String timestring = "[" + new Utils().getYear(sesMem.getFrom_ts()) + " - " + new Utils().getYear(sesMem.getTo_ts()) + "]";

            SpannableString word9 = new SpannableString(timestring);

            word9.setSpan(new TextAppearanceSpan(context, R.style.SmallTextWhiteSpeakerDetialsfbdi), 0, timestring.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            CharSequence cs11 = TextUtils.concat(word9);

            // Reuses the grey details paint; the span supplies the text style.
            StaticLayout staticLayoutRightTime = new StaticLayout(
                    cs11, textPaintUserDetails, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

            canvas.save();
            //calculate x and y position where your text will be placed
            textXCoordinate = 670;
            textYCoordinate = 485;

            canvas.translate(textXCoordinate, textYCoordinate);
            staticLayoutRightTime.draw(canvas);
            canvas.restore();

            ///////////// for timeDetails//////////////


            Bitmap mbitmapPlayButton = getBitmapFromVectorDrawable(context);

            // Filtering is on so the icon stays smooth when scaled to 120 by 120.
            mbitmapPlayButton = Bitmap.createScaledBitmap(mbitmapPlayButton, 120, 120, true);

            matrix = new Matrix();
            // The icon covers x 381 to 501 and y 325 to 445, over the photo area.
            matrix.postTranslate(381, 325);
            canvas.drawBitmap(mbitmapPlayButton, matrix, paint);


            // 900 * 10/3 = 3000 and 763 * 10/3 ≈ 2543, so the aspect ratio is kept. Realm is
            // closed here on success, and in the finally block otherwise.
            Bitmap mBackgournd = Bitmap.createScaledBitmap(backgroundImage, 3000, 2543, true);
            realm.close();


            //SaveImage

            OutputStream fOut = null;
            // Writes to shared external storage under NorbeLia/Pictures, which needs storage
            // permission.
            String file_path = Environment.getExternalStorageDirectory().toString() + "/NorbeLia/Pictures";

            File dir = new File(file_path);

            if (!dir.exists())
                dir.mkdirs();
            // The file is named by session id, so sharing the same session again overwrites the
            // earlier JPEG.
            String file_name = sesMem.getSessionid() + "";
            File file = new File(dir, file_name + ".jpg");
            fOut = new FileOutputStream(file);

            // JPEG at quality 100 keeps the upscaled card at the highest quality.
            mBackgournd.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();


            // insertImage copies the saved file into the MediaStore image collection, using the
            // file name as both title and description, and returns its content URI as a string, or
            // null on failure.
            String shareImageUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());


            return shareImageUrl;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // After a successful run Realm is already closed, so this check stops a second close.
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
        // Reached only after a caught exception; onPostExecute shows the failure toast for it.
        return "";

    }

    private Bitmap getBitmapFromVectorDrawable(Context context) {

        // Loading through AppCompatDrawableManager lets the vector resource inflate on older API
        // levels.
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, R.drawable.vector_drawable_ic_play);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // mutate gives this wrapped drawable its own state, so changes to it do not reach
            // other users of the same resource.
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        // The bitmap takes the drawable's intrinsic size, and createBitmap throws if either size
        // is zero or less.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Shares the saved card; onPostExecute calls this only with a non-empty MediaStore URI.
     */
    public  void share(String path, Context context) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The stream extra carries the parsed MediaStore URI, and the image/jpeg type lets
        // receiving apps filter on it.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        share.setType("image/jpeg");
        // No chooser is built; the system resolves which activity handles the send.
        context.startActivity(share);
    }

}
