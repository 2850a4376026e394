/*
 * Upgrades the Realm schema one version at a time. Each block handles a single version and then
 * increments oldVersion, so one call falls through every later block in order; e.g. from version
 * 10 it runs the blocks for 10, 11, 12 and 13. Each step adds fields or classes inside its own
 * try. A failing step is only printed while oldVersion still advances, so later steps run anyway.
 */
package com.norbelia.jfh.services;

import androidx.annotation.NonNull;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

  public class Migration implements RealmMigration {
      @Override
      public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {

          RealmSchema schema = realm.getSchema();


// Version 0 step: adds indexed String fields division and subdivision to Session; existing Session
// objects start with null in both.
if(oldVersion==0){
    RealmObjectSchema sessionSchema=schema.get("Session");
    try{
               // The transform reads each object's division and writes the same value back, so the
               // stored values are unchanged.
               sessionSchema.addField("division", String.class, FieldAttribute.INDEXED).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    String s = obj.getString("division");
                    obj.set("division",s);
                }
            });
        sessionSchema.addField("subdivision", String.class, FieldAttribute.INDEXED).transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {
                String s=obj.getString("subdivision");
                obj.set("subdivision",s);
            }
        });
        }
        catch (Exception e){
        e.printStackTrace();
    }

    // Incremented outside the try, so the version 1 step runs even if adding the fields failed.
    oldVersion++;
}
if(oldVersion==1){
          try{
      // Version 1 step: creates JournalPojo with a Long primary key id and indexed, nullable Long
      // and String columns.
      RealmObjectSchema journalSchema=schema.create("JournalPojo");
      journalSchema.addField("id",Long.class,FieldAttribute.PRIMARY_KEY);
      journalSchema.addField("timestamp",Long.class,FieldAttribute.INDEXED);
      journalSchema.setNullable("timestamp",true);
      journalSchema.addField("customer",String.class,FieldAttribute.INDEXED);
      journalSchema.setNullable("customer",true);
      journalSchema.addField("description",String.class,FieldAttribute.INDEXED);
      journalSchema.setNullable("description",true);
      journalSchema.addField("session",String.class,FieldAttribute.INDEXED);
      journalSchema.setNullable("session",true);
      journalSchema.addField("account_holder",String.class,FieldAttribute.INDEXED);
      journalSchema.setNullable("account_holder",true);
      journalSchema.addField("transaction_category",String.class,FieldAttribute.INDEXED);
      journalSchema.setNullable("transaction_category",true);
      journalSchema.addField("amount",Long.class,FieldAttribute.INDEXED);
      journalSchema.setNullable("amount",true);
  }
  catch (Exception e){
      e.printStackTrace();
  }
oldVersion++;
  }

  if(oldVersion==2){
      // Version 2 step: adds intro to RegisteredUser; if the class is missing, get returns null
      // and the resulting exception is caught inside the try.
      RealmObjectSchema user=schema.get("RegisteredUser");
       try {
               user.addField("intro",String.class,FieldAttribute.INDEXED).transform(new RealmObjectSchema.Function() {
                   @Override
                   public void apply(DynamicRealmObject obj) {
                       String s = obj.getString("intro");
                       obj.set("intro", s);
                   }
               });
           }catch (Exception e){
               e.printStackTrace();
           }

          oldVersion++;
  }
  if(oldVersion==3){
      RealmObjectSchema sessionSchema=schema.get("Session");
      try{
          // Version 3 step: adds language to Session, a separate field from the lang field added
          // in the version 6 step.
          sessionSchema.addField("language",String.class,FieldAttribute.INDEXED).transform(new RealmObjectSchema.Function() {
              @Override
              public void apply(DynamicRealmObject obj) {
                  String s = obj.getString("language");
                  obj.set("language",s);
              }
          });
      }catch (Exception e){
          e.printStackTrace();
      }
      oldVersion++;
  }
  if(oldVersion==4){
      try{
      // Version 4 step: new VideoDownloadTable keyed by the String sessionid, with a nullable Long
      // referenceid.
      RealmObjectSchema videodownloadSchema=schema.create("VideoDownloadTable");
      videodownloadSchema.addField("sessionid",String.class, FieldAttribute.PRIMARY_KEY);
      videodownloadSchema.addField("referenceid",Long.class,FieldAttribute.INDEXED);
      videodownloadSchema.setNullable("referenceid",true);
      }catch (Exception e){
          e.printStackTrace();
      }
      oldVersion++;
  }
  if(oldVersion==5){
      try{
          RealmObjectSchema questionSchema=schema.get("Questions");
          // Version 5 step: adds slide to Questions and marks it nullable.
          questionSchema.addField("slide",String.class,FieldAttribute.INDEXED).transform(new RealmObjectSchema.Function() {
              @Override
              public void apply(DynamicRealmObject obj) {
                  String s = obj.getString("slide");
                  obj.set("slide",s);
              }
          });
          questionSchema.setNullable("slide",true);

      }catch (Exception e){
          e.printStackTrace();
      }
      oldVersion++;

  }
  if(oldVersion==6){
      try{
          RealmObjectSchema sessionSchema=schema.get("Session");
          // Version 6 step: adds the nullable lang field to Session.
          sessionSchema.addField("lang",String.class,FieldAttribute.INDEXED);
          sessionSchema.setNullable("lang",true);
      }catch (Exception e){
          e.printStackTrace();
      }
      oldVersion++;
  }
  if(oldVersion==7){
    try{
          RealmObjectSchema memberSchema=schema.get("Member");
          // Version 7 step: a nullable Boolean active flag on Member; existing members get null.
          memberSchema.addField("active", Boolean.class,FieldAttribute.INDEXED);
          memberSchema.setNullable("active",true);
      }catch (Exception e){
          e.printStackTrace();
      }
      oldVersion++;
  }
  if(oldVersion==8){
    try{
          RealmObjectSchema questionSchema=schema.get("Questions");
          // Version 8 step: removeField drops every stored response value, so the new res column
          // starts empty rather than holding the old data.
          questionSchema.removeField("response");
          questionSchema.addField("res",String.class,FieldAttribute.INDEXED);
          questionSchema.setNullable("res",true);
      }catch (Exception e){
          e.printStackTrace();
      }
      oldVersion++;
  }
  if(oldVersion==9){
    try{
          RealmObjectSchema userSchema=schema.get("RegisteredUser");
          // Version 9 step: profilepic on RegisteredUser.
          userSchema.addField("profilepic", String.class,FieldAttribute.INDEXED);
          userSchema.setNullable("profilepic",true);
      }catch (Exception e){
          e.printStackTrace();
      }
      oldVersion++;
  }
  if(oldVersion==10)
  {
      try{
          // The steps for versions 10 through 13 each add one nullable column to NorbeliaContacts:
          // pic, cc, the Integer haslifepage and email.
          RealmObjectSchema norbeliaContacts=schema.get("NorbeliaContacts");
          norbeliaContacts.addField("pic",String.class,FieldAttribute.INDEXED);
          norbeliaContacts.setNullable("pic",true);
      }catch(Exception e){
          e.printStackTrace();
      }
      oldVersion++;
  }
  if(oldVersion==11)
  {
      try{
          RealmObjectSchema norbeliaContacts=schema.get("NorbeliaContacts");
          norbeliaContacts.addField("cc",String.class,FieldAttribute.INDEXED);
          norbeliaContacts.setNullable("cc",true);
      }catch(Exception e){
          e.printStackTrace();
      }
      oldVersion++;
  }
  if(oldVersion==12)
  {
      try{
          RealmObjectSchema norbeliaContacts=schema.get("NorbeliaContacts");
          norbeliaContacts.addField("haslifepage",Integer.class,FieldAttribute.INDEXED);
          norbeliaContacts.setNullable("haslifepage",true);
      }catch(Exception e){
          e.printStackTrace();
      }
      oldVersion++;
  }
  // Final step for version 13: no increment, since no block follows.
  if(oldVersion==13){
      try{
          RealmObjectSchema norbeliaContacts=schema.get("NorbeliaContacts");
          norbeliaContacts.addField("email",String.class,FieldAttribute.INDEXED);
          norbeliaContacts.setNullable("email",true);
      }catch(Exception e){
          e.printStackTrace();
      }
  }

}

}
