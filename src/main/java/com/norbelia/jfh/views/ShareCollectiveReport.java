/*
 * Renders a list of dream reports into one 900x763 JPEG, saves it under external storage,
 * registers it with MediaStore and sends it with an ACTION_SEND intent. It overrides hooks of
 * BitmapHelperDrs. bringItOn passes each report to addBitmap, and createDreamReport draws and
 * shares on a background task. showLoader and cancelLoader forward to the subclass's showDia and
 * cancelDia. Drawing goes from background art and date, through a grey banner, header and profile
 * line, to one row per loaded bitmap with its thumbnail, session text and DI value.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.Toast;

import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.BitmapHelperDrs;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.pojo.DI;
import com.norbelia.jfh.pojo.DreamReport;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.pojo.SesMem;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Abstract only because a subclass must supply the progress dialog through showDia and cancelDia.
 */
public abstract class ShareCollectiveReport extends BitmapHelperDrs {
    /**
     * Indexed by bringItOn, so each index passed there must be below reports.size().
     */
    List<DreamReport> reports;
    Context context;


    public ShareCollectiveReport(int size, Context context,List<DreamReport> reports) {
        super(size, context);
        this.context=context;
        this.reports=reports;
    }


    public abstract void showDia();
    public abstract void cancelDia();
    @Override
    public void createDreamReport(final List<BitmapCollection> ab){
        // saveDreamReport runs on a worker thread, and onPostExecute runs on the main thread,
        // where Toast and startActivity can be used.
        new AsyncTask<Object,Object,String>(){
            @Override
            protected String doInBackground(Object... params) {
                String s=null;
                try {
                    // Any exception, such as a missing user, leaves s null, which leads to the
                    // toast.
                    s = saveDreamReport(ab);

                }catch (Exception e){
                    e.printStackTrace();
                }
                return s;

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The loader closes before either outcome, so a failure never leaves the dialog
                // up.
                cancelLoader();
                // On success s holds the content URI string from insertImage. An empty string
                // means nothing was saved, and null means an exception or an insertImage failure.
                if(s!=null && !s.isEmpty()){
                    share(s,context);
                }
                else {
                    try {
                        Toast.makeText(context, "User Data is not valid", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }.execute();

    }

    @Override
    public void bringItOn(int index,Context context) {
        // Each loaded bitmap keeps its own report, as thumbnails that fail to load are left out.
        addBitmap(index,context,reports.get(index));
    }

    @Override
    public void showLoader() {
        showDia();
    }

    @Override
    public void cancelLoader() {
        cancelDia();

    }

    /**
     * Returns the MediaStore URI string, or an empty string when ab is empty or the file write
     * fails.
     */
    private String saveDreamReport(List<BitmapCollection> ab) throws Exception {

        float widthc = 900f;
        float heightc = 763f;
        Bitmap output = Bitmap.createBitmap((int) widthc, (int)heightc, Bitmap.Config.ARGB_8888);
        output.eraseColor(Color.WHITE);
        Canvas c = new Canvas(output);
        Bitmap abc = BitmapFactory.decodeResource(context.getResources(), R.mipmap.fbshare);
        // The background is scaled to the full canvas width at its own aspect ratio and pinned to
        // the bottom. For example, a 1800x600 image has ratio 3, becomes 900x300, and is drawn at
        // y = 763 - 300 = 463.
        float bitmapratio = (float) abc.getWidth() / (float) abc.getHeight();
        int bitmapwidth = (int) widthc;
        float sum = bitmapwidth / bitmapratio;
        int bitmapheight = (int) (sum);
        abc = Bitmap.createScaledBitmap(abc, bitmapwidth, bitmapheight, false);
        Matrix b = new Matrix();
        b.postTranslate(0, heightc - sum);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        c.drawBitmap(abc, b, paint);

        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setFilterBitmap(true);
        tp.setColor(context.getResources().getColor(R.color.medium_dark_grey));
        tp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Today's date, drawn at (777, 100); only 123 px of the 900 px canvas lie to the right of
        // that x.
        String po=new Utils().getshortDate(""+new Utils().getTimeStamp());
        SpannableString p = new SpannableString(po);
        TextAppearanceSpan text = new TextAppearanceSpan(context, R.style.SmallTextgreyUserDetails);
        p.setSpan(text, 0, po.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence cp = TextUtils.concat(p);

        StaticLayout sp = new StaticLayout(cp,
                tp, c.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        // Each text block is wrapped in save, translate and restore, so its offset does not carry
        // over to later drawing.
        c.save();
        float currentx = 777;
        float currenty = 100;
        c.translate(currentx, currenty);
        sp.draw(c);
        c.restore();

        //banner code
        Bitmap gradientBitmap= Bitmap.createBitmap(819,240,Bitmap.Config.ARGB_8888);
        gradientBitmap.eraseColor(context.getResources().getColor(R.color.transparent_grey));
        Matrix g=new Matrix();
        g.postTranslate(31,135);
        c.drawBitmap(gradientBitmap,g,paint);


        //set paint for headerss
        Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setFilterBitmap(true);
        headerPaint.setColor(context.getResources().getColor(R.color.roboto_orangetext));
        headerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        TextPaint headerTp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        headerTp.setFilterBitmap(true);
        // headerTp copies headerPaint's settings at this point, so it keeps the orange colour for
        // the header and the DI numbers.
        headerTp.set(headerPaint);

        //set username
        Realm realm=Realm.getDefaultInstance();
        RegisteredUser user=realm.where(RegisteredUser.class).equalTo("session",SharedPreferenceManager.getSession()).findFirst();
        // Stays "Your's " unless the user has a non-empty name.
        String userforshare="Your's ";
        String  profileDetail;
        try {
            if(user!=null && user.getName()!=null && !user.getName().isEmpty()){
                userforshare=user.getName()+"'s ";
            }
            // Needs a non-null user with designation and organisation. Otherwise the exception
            // passes through finally, which closes Realm, and doInBackground's catch turns it into
            // a null result.
            profileDetail=user.getDesignation().trim()+" in "+user.getOrganisation().trim();
        } finally {
            realm.close();
        }
        SpannableString csuser = new SpannableString(userforshare);
        SpannableString csfbdi = new SpannableString("Dream Index Report ");
        TextAppearanceSpan textc = new TextAppearanceSpan(context, R.style.LargeTextFBDI);
        csuser.setSpan(textc, 0, userforshare.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textc = new TextAppearanceSpan(context, R.style.SmallTextoragnefbdi);
        // 19 is the length of "Dream Index Report ", trailing space included.
        csfbdi.setSpan(textc, 0, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        cp = TextUtils.concat(csuser," ",csfbdi);
        sp = new StaticLayout(cp,
                headerTp, c.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        c.save();
        currentx = 41;
        currenty = 30;
        c.translate(currentx, currenty);
        sp.draw(c);
        c.restore();

        //set username details

        tp=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setFilterBitmap(true);
        tp.setColor(context.getResources().getColor(R.color.medium_dark_grey));
        tp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // The designation and organisation line is drawn under the header at (41, 100).
        SpannableString sbprofile = new SpannableString(profileDetail);
        textc = new TextAppearanceSpan(context, R.style.SmallTextgreyUserDetails);
        sbprofile.setSpan(textc, 0, profileDetail.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        cp=TextUtils.concat(sbprofile);
        sp = new StaticLayout(cp,
                tp, c.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        c.save();
        currentx = 41;
        currenty = 100;
        c.translate(currentx, currenty);
        sp.draw(c);
        c.restore();



        // paint set for  Individual  load

        for (int s=0;s<ab.size();s++) {
            // Each bitmap carries its report, since failed thumbnails are skipped.
            SesMem sm= ab.get(s).getReport().getSession();
            DI di=ab.get(s).getReport().getDi();
            Bitmap bitmapimppl = ab.get(s).getBitmap();
            float x1 = 41;
            // Rows are 70 px tall with a 10 px gap, so row s starts at 140 + 80s. That gives s=0
            // at 140 and s=2 at 300; from s=8 (780) a row starts below the 763 px canvas.
            float y1 = (s*70) + 140 + (s*10);
            float aspectRatio = (float) bitmapimppl.getWidth() / (float) bitmapimppl.getHeight();
            float bitmapNwidth = 70 * aspectRatio;
            // The thumbnail is scaled to 70 px high at its own ratio. A 140x100 image has ratio
            // 1.4 and becomes 98x70, so its text starts at x = 41 + 98 + 20 = 159.
            bitmapimppl = Bitmap.createScaledBitmap(bitmapimppl, (int) bitmapNwidth, 70, false);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            Matrix ornage = new Matrix();
            ornage.postTranslate((x1), y1);
            c.drawBitmap(bitmapimppl, ornage, paint);

            //set paint for charsequence
             paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            // Changing headerPaint here no longer affects headerTp, which copied it earlier, so
            // the DI text stays orange.
            headerPaint.setColor(Color.GRAY);
            headerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tp.setFilterBitmap(true);
            // tp copies a fresh default Paint, so the row text takes its size and colour from the
            // TextAppearanceSpans.
            tp.set(paint);

            String topicf = sm.getTopic().toString().trim();
            // When the member or the member's name is null, this line holds only the leading
            // spaces. The designation comes from the session, not from the member.
            String memberf = "           "+ (sm.getMember() != null && sm.getMember().getName() != null ? sm.getMember().getName() + "," + sm.getDesignation() : "");
            String placef = "           "+sm.getPlace();
            SpannableString topic = new SpannableString(topicf);
            SpannableString member = new SpannableString(memberf);
            SpannableString place = new SpannableString(placef);
            textc = new TextAppearanceSpan(context, R.style.LargeTextOrangeFbdi);
            topic.setSpan(textc, 0, topicf.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textc = new TextAppearanceSpan(context, R.style.SmallTextgreyUserDetailsFbdi);
            member.setSpan(textc, 0, memberf.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textc = new TextAppearanceSpan(context, R.style.SmallTextgreyUserDetailsFbdi);
            place.setSpan(textc, 0, placef.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            cp = TextUtils.concat(topic, "\n", member, "\n", place);
            sp = new StaticLayout(cp,
                    tp, c.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            c.save();
            currentx = x1 + bitmapNwidth + 20;
            currenty = y1;
            c.translate(currentx, currenty);
            sp.draw(c);
            c.restore();
            //for di
            String shareDi=""+di.getDi();
            SpannableString diText = new SpannableString(shareDi);
            textc=new TextAppearanceSpan(context,R.style.LargeTextDiFB);
            diText.setSpan(textc,0,shareDi.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            cp=TextUtils.concat(diText," ","");


            sp=new StaticLayout(cp,headerTp, c.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            c.save();
            currentx=800;
            currenty=y1-10;
            c.translate((currentx),(currenty));
            sp.draw(c);
            c.restore();


            // The file is written only in the last pass, after every row is on the canvas.
            if(s==ab.size()-1) {
                File path = Environment.getExternalStorageDirectory();
                String dier=path.toString()+"/NorbeLia"+"/Pictures";
                File dir = new File(dier);
                if(!dir.exists()){
                    dir.mkdirs();
                }
                // The fixed directory and file name mean each share overwrites the previous image
                // file.
                File file = new File(dir,"Dream Report.jpg");

                try {
                    OutputStream localFileOutputStream = new FileOutputStream(file);
                    output.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
                    localFileOutputStream.flush();
                    localFileOutputStream.close();
                    // insertImage copies the file into the MediaStore gallery and returns its
                    // content URI as a string, or null on failure.
                    return MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(),file.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return "";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }

        // Reached only when ab is empty, because the last pass always returns.
        return "";
    }



    /**
     * Parses the URI string into EXTRA_STREAM and starts the send intent with type image/jpeg
     * directly, without a chooser.
     */
    public void share(String url,Context context){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM,Uri.parse(url));
        intent.setType("image/jpeg");
        context.startActivity(intent);
    }
}
