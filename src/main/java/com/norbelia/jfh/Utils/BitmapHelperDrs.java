/*
 * Loads a chain of session thumbnails one at a time and hands the finished set to a subclass. The
 * constructor records the last index and calls showLoader. The subclass's bringItOn is expected to
 * pick the report for a counter and call addBitmap. Its Glide callback then either asks for the
 * next counter or, at LastPos, passes the shared list to createDreamReport. Because showLoader
 * runs inside the superclass constructor, subclass fields are not yet initialised when it is
 * called.
 */
package com.norbelia.jfh.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norbelia.jfh.pojo.DreamReport;
import com.norbelia.jfh.pojo.SesMem;

import java.util.ArrayList;
import java.util.List;

public abstract class BitmapHelperDrs {

    /**
     * Shared across the whole chain and never cleared, so a second run on the same instance adds
     * to the first run's results.
     */
    List<BitmapCollection> list =  new ArrayList<>();
    int LastPos;
    Context context;
    public BitmapHelperDrs(int Last, Context context){
        this.LastPos = Last;
        this.context=context;
        showLoader();
    }

    public abstract void bringItOn(int counter, Context context);
    public class BitmapCollection{
        Bitmap bitmap;
        DreamReport report;

        protected BitmapCollection(){}
        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public DreamReport getReport() {
            return report;
        }

        public void setReport(DreamReport report) {
            this.report = report;
        }
    }


    /**
     * Each loaded bitmap is appended to the list in load order; a thumbnail that fails to load is
     * left out and the chain goes on.
     */
    public void addBitmap(final int counter, final Context context, final DreamReport report){


            SesMem sesMem = report.getSession();

            // The thumbnail address is PAGESLOCATION, then the session id, a slash and the thumb
            // file name; session s1 with file t.png gives PAGESLOCATION + "s1/t.png".
            Glide.with(context)
                    .load(Constants.PAGESLOCATION +sesMem.getSessionid() + "/" +sesMem.getThumbfile())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            BitmapCollection bitmapCollection = new BitmapCollection();
                            bitmapCollection.setBitmap(resource);
                            bitmapCollection.setReport(report);
                            list.add(bitmapCollection);
                            // The chain ends only when counter equals LastPos exactly; with
                            // LastPos 3 and a start at 0, loads 0, 1, 2 and 3 are made and then
                            // the list is delivered.
                            if(counter==LastPos)
                                createDreamReport(list);
                            else
                                bringItOn(counter+1,context);

                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if(counter==LastPos)
                                createDreamReport(list);
                            else
                                bringItOn(counter+1,context);
                        }
                    });

    }


    public abstract void createDreamReport(List<BitmapCollection> list);

    public abstract void cancelLoader();
    public abstract void showLoader();

}
