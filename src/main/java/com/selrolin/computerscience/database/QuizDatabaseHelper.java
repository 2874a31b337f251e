/*
 * Keeps a quiz app's study content in one SQLite file. It stores category lists for descriptive
 * questions, objective questions and topic details, the questions and topics under each category,
 * a developer-info text, and the answers a user gave. Content tables are filled one row per insert
 * call and emptied together by clearAllTables, while userresponse is kept apart and emptied only
 * by clearUserResponses. Each insert and read method opens its own database handle and closes it
 * before returning, so callers need no set order of calls. The only requirement is that the tables
 * exist, which onCreate and onUpgrade ensure.
 */
package com.selrolin.computerscience.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selrolin.computerscience.QuizRecord;
import com.selrolin.computerscience.utils.CatDescQuestion;
import com.selrolin.computerscience.utils.CatObjQuestion;
import com.selrolin.computerscience.utils.CatTopicWiseDetail;
import com.selrolin.computerscience.utils.DescriptiveQuestion;
import com.selrolin.computerscience.utils.ObjectiveQuestion;
import com.selrolin.computerscience.utils.TopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper runs onCreate the first time the file is opened and onUpgrade when the stored
 * schema version is lower than the one passed to super, before handing out a database.
 */
public class QuizDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * The file name handed to SQLiteOpenHelper; all eight tables live in this one file.
     */
    public static String databaseName="compscwithpython.db";
    /**
     * Raising this number makes the next getReadableDatabase or getWritableDatabase call run
     * onUpgrade, which drops and rebuilds every table, so stored content and user responses are
     * lost.
     */
    private static int version=2;
    //drop commands
    public static String dropTopicWiseDetails="DROP TABLE IF EXISTS topicwisedetails";
    public static String dropCatDescQuestion="DROP TABLE IF EXISTS catdescquestion";
    public static String dropCatObjQues="DROP TABLE IF EXISTS catobjques";
    public static String dropCatTopicWiseDetails="DROP TABLE IF EXISTS cattopicwisedetails";
    public static String dropDeveloperInfo="DROP TABLE IF EXISTS developer_info";
    public static String dropQuestionDescriptive="DROP TABLE IF EXISTS questiondescriptive";
    public static String dropQuestionObj="DROP TABLE IF EXISTS questionobj";
    public static String dropUserResponse="DROP TABLE IF EXISTS userresponse";
    //create commands
    public static String createTopicWiseDetails=" CREATE TABLE topicwisedetails (catid INT  , _id INT  , classname TEXT, unitname TEXT, topicname BLOB, topicdetail BLOB )";
    /**
     * The three category tables share one layout: an id plus category, unit and class names.
     */
    public static String createCatDescQuestion="CREATE TABLE catdescquestion (_id INT  , categoryname TEXT, unitname TEXT, classname TEXT )";
    public static String createCatObjQues="CREATE TABLE catobjques (_id INT  , categoryname TEXT, unitname TEXT, classname TEXT )";
    public static String createCatTopicWiseDetails="CREATE TABLE cattopicwisedetails (_id INT  , categoryname TEXT, unitname TEXT, classname TEXT )";
    public static String createDeveloperInfo="CREATE TABLE developer_info (_id INT  , detail TEXT )";
    /**
     * Rows are grouped by catid, the value getDescriptiveQuestions filters on; qu and ans are
     * declared BLOB but hold the strings passed to insertDescriptiveQuestion.
     */
    public static String createQuestionDescriptive="CREATE TABLE questiondescriptive (catid INT  , _id INT  , qno TEXT, qu BLOB, ans BLOB )";
    public static String createQuestionObj="CREATE TABLE questionobj (catid INT  , _id INT  , qno TEXT, question TEXT, answer TEXT, opta TEXT, optb TEXT, optc TEXT, optd TEXT )";
    /**
     * Holds no catid, so it is one flat list of answered questions rather than per-category
     * records.
     */
    public static String createUserResponse=" CREATE TABLE userresponse (_id INT  , question TEXT, answer TEXT, opta TEXT, optb TEXT, optc TEXT, optd TEXT, useranswer TEXT )";
    public QuizDatabaseHelper(Context context )
    {
        // A null cursor factory makes queries return the platform's default cursors.
        super(context, databaseName, null, version);
    }

    /**
     * Returns the descriptive questions whose catid equals cat, ordered by _id; when no row
     * matches, the list is empty.
     */
    public List<DescriptiveQuestion> getDescriptiveQuestions(int cat)
    {
        List<DescriptiveQuestion> descriptiveQuestions=new ArrayList<>();
        // cat is an int, so concatenating it needs no quoting. Because the WHERE clause fixes
        // catid, the ORDER BY sorts by _id in effect; for example, rows inserted with _id 3, 1, 2
        // come back as 1, 2, 3.
        String select="Select * from questiondescriptive where catid = "+cat+" order by catid ASC, _id ASC ;";
        SQLiteDatabase database=getReadableDatabase();
        Cursor cursor=database.rawQuery(select,null);
        if(cursor==null)
        {
            Log.d("Error","Data Not Fetched");
        }
        while(cursor.moveToNext())
        {
            DescriptiveQuestion descriptiveQuestion=new DescriptiveQuestion();
            int id=cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String qno=cursor.getString(cursor.getColumnIndexOrThrow("qno"));
            // The question and answer were inserted as Java strings, so getString returns the same
            // text even though the column is declared BLOB.
            String ques=cursor.getString(cursor.getColumnIndexOrThrow("qu"));
            String ans=cursor.getString(cursor.getColumnIndexOrThrow("ans"));
            descriptiveQuestion.setQno(qno);
            descriptiveQuestion.setQu(ques);
            descriptiveQuestion.setAns(ans);
            descriptiveQuestions.add(descriptiveQuestion);
        }
        // Closing the database here means the next helper call reopens it.
        cursor.close();
        database.close();
        return descriptiveQuestions;
    }

    /**
     * Empties the seven content tables but leaves userresponse untouched, and keeps the table
     * definitions, unlike onUpgrade, which drops them. After this call getCatObjQuestions returns
     * an empty list while getUserResponses still returns earlier answers.
     */
    public void clearAllTables()
    {
        SQLiteDatabase database=getWritableDatabase();
        String delCatDescQues="delete from catdescquestion";
        String delCatObjQues="delete from catobjques";
        String delCatTopicDetails="delete from cattopicwisedetails";
        String delDeveloperInfo="delete from developer_info";
        String delQueDes="delete from questiondescriptive";
        String delQueObj="delete from questionobj";
        String delTopicWiseDetails="delete from topicwisedetails";
        // Each statement runs on its own, with no surrounding transaction, so a failure partway
        // leaves the earlier tables already emptied.
        database.execSQL(delCatDescQues);
        database.execSQL(delCatObjQues);
        database.execSQL(delCatTopicDetails);
        database.execSQL(delDeveloperInfo);
        database.execSQL(delQueDes);
        database.execSQL(delQueObj);
        database.execSQL(delTopicWiseDetails);
        database.close();
    }

    /**
     * Appends one row per call with no duplicate check, so calling it twice with the same descid
     * stores two rows.
     */
    public void insertDescriptiveQuestion(int catid, int descid, String questionNumber, String question, String answer)
    {
        String table="questiondescriptive";
        SQLiteDatabase database=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("catid",catid);
        contentValues.put("_id",descid);
        contentValues.put("qno",questionNumber);
        contentValues.put("qu",question);
        contentValues.put("ans",answer);
        // The row id that insert returns, -1 on failure, is not used. The null nullColumnHack is
        // fine because the ContentValues are never empty.
        database.insert(table,null,contentValues);
        database.close();
    }

    /**
     * Adds one topic row; topicName and topicDetail go into BLOB-declared columns as text, and
     * getTopicWiseDetails reads them back with getString.
     */
    public void insertTopicWiseDetail(int catId, int topicId, String className, String unitName, String topicName, String topicDetail)
    {
        String table="topicwisedetails";
        SQLiteDatabase database=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("catid",catId);
        contentValues.put("_id",topicId);
        contentValues.put("classname",className);
        contentValues.put("unitname",unitName);
        contentValues.put("topicname",topicName);
        contentValues.put("topicdetail",topicDetail);
        database.insert(table,null,contentValues);
        database.close();
    }

    /**
     * ans is stored in the answer column and read back by getObjectiveQuestions as the question's
     * answer. quesno goes into qno, which that reader does not load.
     */
    public void insertObjectiveQuestion(int catId, int id, String quesno, String question, String ans, String opta, String optb, String optc, String optd)
    {
        String table="questionobj";
        SQLiteDatabase database=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("catid",catId);
        contentValues.put("_id",id);
        contentValues.put("qno",quesno);
        contentValues.put("question",question);
        contentValues.put("answer",ans);
        contentValues.put("opta",opta);
        contentValues.put("optb",optb);
        contentValues.put("optc",optc);
        contentValues.put("optd",optd);
        database.insert(table,null,contentValues);
        database.close();
    }

    /**
     * getDeveloperInfo reads only the row with _id 1, so the text must be inserted with id 1 to be
     * shown.
     */
    public void insertDeveloperInfo(int id, String info)
    {
        String table="developer_info";
        SQLiteDatabase database=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("_id",id);
        contentValues.put("detail",info);
        database.insert(table,null,contentValues);
        database.close();
    }

    /**
     * Adds one descriptive-question category; its id, names and layout match the other two
     * category tables.
     */
    public void insertCatDescQuestion(int id, String catname, String unitname, String classname)
    {
        String table="catdescquestion";
        SQLiteDatabase database=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("_id",id);
        contentValues.put("categoryname",catname);
        contentValues.put("unitname",unitname);
        contentValues.put("classname",classname);
        database.insert(table,null,contentValues);
        database.close();
    }

    /**
     * Records one answered question together with its options and the chosen answer. These rows
     * survive clearAllTables and are removed only by clearUserResponses or a schema upgrade.
     */
    public void insertUserResponse(int id, String question, String answer, String opta, String optb, String optc, String optd, String useranwer)
    {
        String table="userresponse";
        SQLiteDatabase database=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("_id",id);
        contentValues.put("question",question);
        contentValues.put("answer",answer);
        contentValues.put("opta",opta);
        contentValues.put("optb",optb);
        contentValues.put("optc",optc);
        contentValues.put("optd",optd);
        contentValues.put("useranswer",useranwer);
        database.insert(table,null,contentValues);
        database.close();
    }

    /**
     * Loads every descriptive-question category. The query has no ORDER BY, so row order is
     * whatever SQLite returns.
     */
    public List<CatDescQuestion> getCatDescQuestions()
    {
        List<CatDescQuestion> catDescQuestions=new ArrayList<>();
        String select="Select * from catdescquestion ;";
        SQLiteDatabase database=getReadableDatabase();
        Cursor cursor=database.rawQuery(select,null);
        if(cursor==null)
        {
            Log.d("Error","Data Not Fetched");
        }
        // Each row becomes a new CatDescQuestion, with the id and the three name columns copied
        // across one to one.
        while(cursor.moveToNext())
        {
            CatDescQuestion catDescQuestion=new CatDescQuestion();
            int id=cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String catname=cursor.getString(cursor.getColumnIndexOrThrow("categoryname"));
            String unitname=cursor.getString(cursor.getColumnIndexOrThrow("unitname"));
            String classname=cursor.getString(cursor.getColumnIndexOrThrow("classname"));
            catDescQuestion.setId(id);
            catDescQuestion.setCategoryName(catname);
            catDescQuestion.setUnitName(unitname);
            catDescQuestion.setClassName(classname);
            catDescQuestions.add(catDescQuestion);
        }
        cursor.close();
        database.close();
        return catDescQuestions;
    }

    /**
     * Returns the topics whose catid equals catId, ordered by _id. Unlike the descriptive reader,
     * it copies catid and _id into each item as well.
     */
    public List<TopicItem> getTopicWiseDetails(int catId)
    {
        List<TopicItem> topicList=new ArrayList<>();
        String select="Select * from topicwisedetails where catid = "+catId+" order by catid ASC, _id ASC ;";
        SQLiteDatabase database=getReadableDatabase();
        Cursor cursor=database.rawQuery(select,null);
        if(cursor==null)
        {
            Log.d("Error","Data Not Fetched");
        }

        while(cursor.moveToNext())
        {
            TopicItem topicItem=new TopicItem();
            // catid is read back from the row, so every TopicItem carries its category even though
            // all rows here share the filtered value.
            int catDbId=cursor.getInt(cursor.getColumnIndexOrThrow("catid"));
            int id=cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String classname=cursor.getString(cursor.getColumnIndexOrThrow("classname"));
            String unitname=cursor.getString(cursor.getColumnIndexOrThrow("unitname"));
            String topicname=cursor.getString(cursor.getColumnIndexOrThrow("topicname"));
            String topicdetail=cursor.getString(cursor.getColumnIndexOrThrow("topicdetail"));

            topicItem.setCatId(catDbId);
            topicItem.setId(id);
            topicItem.setClassName(classname);
            topicItem.setUnitName(unitname);
            topicItem.setTopicName(topicname);
            topicItem.setTopicDetail(topicdetail);
            topicList.add(topicItem);
        }
        cursor.close();
        database.close();
        return topicList;
    }

    /**
     * Adds one objective-question category row; it has no link to questionobj beyond whatever id
     * the caller chooses.
     */
    public void insertCatObjQues(int id, String categoryname, String unitname, String classname)
    {
        String table="catobjques";
        SQLiteDatabase database=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("_id",id);
        contentValues.put("categoryname",categoryname);
        contentValues.put("unitname",unitname);
        contentValues.put("classname",classname);
        database.insert(table,null,contentValues);
        database.close();
    }

    /**
     * Same flow as getCatDescQuestions, but over catobjques, and also with no ORDER BY.
     */
    public List<CatObjQuestion> getCatObjQuestions()
    {
        List<CatObjQuestion> catObjQuestions=new ArrayList<>();
        String select="Select * from catobjques ;";
        SQLiteDatabase database=getReadableDatabase();
        Cursor cursor=database.rawQuery(select,null);
        if(cursor==null)
        {
            Log.d("Error","Data Not Fetched");
        }
        while(cursor.moveToNext())
        {
            CatObjQuestion catObjQuestion=new CatObjQuestion();
            int id=cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String catname=cursor.getString(cursor.getColumnIndexOrThrow("categoryname"));
            String unitname=cursor.getString(cursor.getColumnIndexOrThrow("unitname"));
            String classname=cursor.getString(cursor.getColumnIndexOrThrow("classname"));
            catObjQuestion.setId(id);
            catObjQuestion.setCategoryName(catname);
            catObjQuestion.setUnitName(unitname);
            catObjQuestion.setClassName(classname);
            catObjQuestions.add(catObjQuestion);
        }
        cursor.close();
        database.close();
        return catObjQuestions;
    }

    /**
     * Returns the objective questions with catid equal to catId. There is no ORDER BY, unlike the
     * descriptive and topic readers, so the query does not fix their order.
     */
    public List<ObjectiveQuestion> getObjectiveQuestions(int catId)
    {
        List<ObjectiveQuestion> objectiveQuestion=new ArrayList<>();
        String select="Select * from questionobj where catid = "+catId+" ;";
        SQLiteDatabase database=getReadableDatabase();
        Cursor cursor=database.rawQuery(select,null);
        if(cursor==null)
        {
            Log.d("Error","Data Not Fetched");
        }
        while(cursor.moveToNext())
        {
            ObjectiveQuestion question=new ObjectiveQuestion();
            int catDbId=cursor.getInt(cursor.getColumnIndexOrThrow("catid"));
            int id=cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            // qno is not read, so ObjectiveQuestion gets the question text, answer and four
            // options plus both ids.
            String ques=cursor.getString(cursor.getColumnIndexOrThrow("question"));
            String ans=cursor.getString(cursor.getColumnIndexOrThrow("answer"));
            String opta=cursor.getString(cursor.getColumnIndexOrThrow("opta"));
            String optb=cursor.getString(cursor.getColumnIndexOrThrow("optb"));
            String optc=cursor.getString(cursor.getColumnIndexOrThrow("optc"));
            String optd=cursor.getString(cursor.getColumnIndexOrThrow("optd"));

            question.setCatId(catDbId);
            question.setId(id);
            question.setQuestion(ques);
            question.setAnswer(ans);
            question.setOptionA(opta);
            question.setOptionB(optb);
            question.setOptionC(optc);
            question.setOptionD(optd);
            objectiveQuestion.add(question);
        }
        cursor.close();
        database.close();
        return objectiveQuestion;
    }

    /**
     * Adds one topic-detail category row, with the same layout as the other two category tables.
     */
    public void insertCatTopicWiseDetail(int id, String categoryname, String unitname, String classname)
    {
        String table="cattopicwisedetails";
        SQLiteDatabase database=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("_id",id);
        contentValues.put("categoryname",categoryname);
        contentValues.put("unitname",unitname);
        contentValues.put("classname",classname);
        database.insert(table,null,contentValues);
        database.close();
    }

    /**
     * Loads every topic-detail category in the order SQLite returns; an empty table gives an empty
     * list.
     */
    public List<CatTopicWiseDetail> getCatTopicWiseDetails()
    {
        List<CatTopicWiseDetail> catTopicWiseDetails=new ArrayList<>();
        String select="Select * from cattopicwisedetails ;";
        SQLiteDatabase database=getReadableDatabase();
        Cursor cursor=database.rawQuery(select,null);
        if(cursor==null)
        {
            Log.d("Error","Data Not Fetched");
        }
        while(cursor.moveToNext())
        {
            CatTopicWiseDetail catTopicWiseDetail=new CatTopicWiseDetail();
            int id=cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String catname=cursor.getString(cursor.getColumnIndexOrThrow("categoryname"));
            String unitname=cursor.getString(cursor.getColumnIndexOrThrow("unitname"));
            String classname=cursor.getString(cursor.getColumnIndexOrThrow("classname"));
            catTopicWiseDetail.setId(id);
            catTopicWiseDetail.setCategoryName(catname);
            catTopicWiseDetail.setUnitName(unitname);
            catTopicWiseDetail.setClassName(classname);
            catTopicWiseDetails.add(catTopicWiseDetail);
        }
        cursor.close();
        database.close();
        return catTopicWiseDetails;
    }

    /**
     * Returns the detail text of the row with _id 1. Since no key stops duplicates, several such
     * rows leave the text of the last one visited, and no match leaves the empty string.
     */
    public String getDeveloperInfo()
    {
        String info="";
        String select="Select detail from developer_info where _id =1;";
        SQLiteDatabase database=getReadableDatabase();
        Cursor cursor=database.rawQuery(select,null);
        // Each pass overwrites info, which is why the last matching row decides the result.
        while(cursor.moveToNext())
        {
            info=cursor.getString(cursor.getColumnIndexOrThrow("detail"));
        }
        cursor.close();
        database.close();
        return info;
    }

    /**
     * Loads every stored answer. The answer column becomes the correct answer and useranswer
     * becomes the selected answer, so a caller can compare the two per record.
     */
    public List<QuizRecord> getUserResponses()
    {
        List<QuizRecord> userRecord=new ArrayList<>();
        String select="Select * from userresponse ;";
        SQLiteDatabase database=getReadableDatabase();
        Cursor cursor=database.rawQuery(select,null);
        if(cursor==null)
        {
            Log.d("Error","Data Not Fetched");
        }
        while(cursor.moveToNext())
        {
            // A fresh QuizRecord per row, so the returned list holds one object for each
            // userresponse row.
            QuizRecord quizRecord=new QuizRecord();
            int id=cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String ques=cursor.getString(cursor.getColumnIndexOrThrow("question"));
            String ans=cursor.getString(cursor.getColumnIndexOrThrow("answer"));
            String opta=cursor.getString(cursor.getColumnIndexOrThrow("opta"));
            String optb=cursor.getString(cursor.getColumnIndexOrThrow("optb"));
            String optc=cursor.getString(cursor.getColumnIndexOrThrow("optc"));
            String optd=cursor.getString(cursor.getColumnIndexOrThrow("optd"));
            String useranswer=cursor.getString(cursor.getColumnIndexOrThrow("useranswer"));
            quizRecord.setId(id);
            quizRecord.setQuestion(ques);
            quizRecord.setCorrectAnswer(ans);
            quizRecord.setOptionA(opta);
            quizRecord.setOptionB(optb);
            quizRecord.setOptionC(optc);
            quizRecord.setOptionD(optd);
            quizRecord.setSelectedAnswer(useranswer);
            userRecord.add(quizRecord);
        }
        cursor.close();
        database.close();
        return userRecord;
    }

    /**
     * Removes every stored user answer at once; the content tables are not touched.
     */
    public void clearUserResponses()
    {
        SQLiteDatabase database=getWritableDatabase();
        String delUserResponses="delete from userresponse";
        database.execSQL(delUserResponses);
    }

    /**
     * Called by SQLiteOpenHelper only when the database file is first created, so changing a
     * CREATE statement reaches existing installs only through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase database)
    {
        database.execSQL(createTopicWiseDetails);
        database.execSQL(createCatDescQuestion);
        database.execSQL(createCatObjQues);
        database.execSQL(createCatTopicWiseDetails);
        database.execSQL(createDeveloperInfo);
        database.execSQL(createQuestionDescriptive);
        database.execSQL(createQuestionObj);
        database.execSQL(createUserResponse);
    }

    /**
     * oldVersion and newVersion are not examined, so any upgrade drops all eight tables. For
     * example, an install created at version 1 and opened by code with version 2 loses all its
     * rows and must have its content inserted again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        database.execSQL(dropCatDescQuestion);
        database.execSQL(dropCatObjQues);
        database.execSQL(dropCatTopicWiseDetails);
        database.execSQL(dropDeveloperInfo);
        database.execSQL(dropQuestionDescriptive);
        database.execSQL(dropQuestionObj);
        database.execSQL(dropTopicWiseDetails);
        database.execSQL(dropUserResponse);
        // Rebuilds the empty tables with the same CREATE statements a fresh install uses, so
        // upgraded and new installs end with the same schema.
        this.onCreate(database);
    }
}
