/*
 * Holds a response that extends ResponseBean with an is_shenhe int and a result made of a
 * ThisDetailBean, a NextDetailBean and three card title strings. ThisDetailBean carries snake_case
 * card fields: id, name, website, dates, duration, difficulty, scores, cost, descriptions, image
 * and purchase flags. NextDetailBean has the same fields and types as ActivateCardInfoBean's
 * MokaoOneBean. No class here has logic, so every getter returns its value exactly as stored.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.mvparm.http.ResponseBean;

public class ActivateMokaoInfoBean extends ResponseBean {

  private ResultBean result;
  /**
   * Same name and type as in ActivateCardInfoBean, and it also reads 0 when never set.
   */
  private int is_shenhe;

  public ResultBean getResult() {
    return result;
  }

  public void setResult(ResultBean result) {
    this.result = result;
  }

  public int getIs_shenhe() {
    return is_shenhe;
  }

  public void setIs_shenhe(int is_shenhe) {
    this.is_shenhe = is_shenhe;
  }

  /**
   * ThisDetail and NextDetail are independent of each other, and either is null until set.
   */
  public static class ResultBean {

    private ThisDetailBean ThisDetail;
    private NextDetailBean NextDetail;
    /**
     * The three titles are plain strings with no link to either detail, and any unset title reads
     * null.
     */
    private String card_title;
    private String card_title_two;
    private String card_title_three;

    public ThisDetailBean getThisDetail() {
      return ThisDetail;
    }

    public void setThisDetail(ThisDetailBean ThisDetail) {
      this.ThisDetail = ThisDetail;
    }

    public NextDetailBean getNextDetail() {
      return NextDetail;
    }

    public void setNextDetail(NextDetailBean NextDetail) {
      this.NextDetail = NextDetail;
    }

    public String getCard_title() {
      return card_title;
    }

    public void setCard_title(String card_title) {
      this.card_title = card_title;
    }

    public String getCard_title_two() {
      return card_title_two;
    }

    public void setCard_title_two(String card_title_two) {
      this.card_title_two = card_title_two;
    }

    public String getCard_title_three() {
      return card_title_three;
    }

    public void setCard_title_three(String card_title_three) {
      this.card_title_three = card_title_three;
    }

    /**
     * Dates and time_long are strings, so any parsing or comparison happens in callers.
     */
    public static class ThisDetailBean {

      private String card_id;
      private String card_name;
      private String website_pc;
      private String start_date;
      private String end_date;
      private String date_description;
      private String time_long;
      /**
       * An int with no range check here.
       */
      private int difficulty_count;
      /**
       * Both scores are floats, but their setters take int, so a value set through them is a whole
       * number widened to float; e.g. setScore_total(100) reads back as 100.0. A fractional score
       * can be stored only by something that writes the field directly.
       */
      private float score_total;
      private float score_pass;
      /**
       * An int, whereas NextDetailBean holds price as a double, so casting a double price into
       * this field truncates it; e.g. 19.9 becomes 19.
       */
      private int cost_price;
      private String card_description;
      private String card_instruction;
      private String image_url;
      /**
       * Flags kept as ints, like the flag fields of NextDetailBean.
       */
      private int is_recommend;
      private int is_buy;



      public int getIs_buy() {
        return is_buy;
      }

      public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
      }

      public String getCard_id() {
        return card_id;
      }

      public void setCard_id(String card_id) {
        this.card_id = card_id;
      }

      public String getCard_name() {
        return card_name;
      }

      public void setCard_name(String card_name) {
        this.card_name = card_name;
      }

      public String getWebsite_pc() {
        return website_pc;
      }

      public void setWebsite_pc(String website_pc) {
        this.website_pc = website_pc;
      }

      public String getStart_date() {
        return start_date;
      }

      public void setStart_date(String start_date) {
        this.start_date = start_date;
      }

      public String getEnd_date() {
        return end_date;
      }

      public void setEnd_date(String end_date) {
        this.end_date = end_date;
      }

      public String getDate_description() {
        return date_description;
      }

      public void setDate_description(String date_description) {
        this.date_description = date_description;
      }

      public String getTime_long() {
        return time_long;
      }

      public void setTime_long(String time_long) {
        this.time_long = time_long;
      }

      public int getDifficulty_count() {
        return difficulty_count;
      }

      public void setDifficulty_count(int difficulty_count) {
        this.difficulty_count = difficulty_count;
      }

      public float getScore_total() {
        return score_total;
      }

      public void setScore_total(int score_total) {
        this.score_total = score_total;
      }

      public float getScore_pass() {
        return score_pass;
      }

      public void setScore_pass(int score_pass) {
        this.score_pass = score_pass;
      }

      public int getCost_price() {
        return cost_price;
      }

      public void setCost_price(int cost_price) {
        this.cost_price = cost_price;
      }

      public String getCard_description() {
        return card_description;
      }

      public void setCard_description(String card_description) {
        this.card_description = card_description;
      }

      public String getCard_instruction() {
        return card_instruction;
      }

      public void setCard_instruction(String card_instruction) {
        this.card_instruction = card_instruction;
      }

      public int getIs_recommend() {
        return is_recommend;
      }

      public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
      }

      public String getImage_url() {
        return image_url;
      }

      public void setImage_url(String image_url) {
        this.image_url = image_url;
      }
    }

    /**
     * Mirrors ActivateCardInfoBean.ResultBean.MokaoOneBean field for field, so both can be filled
     * and read through accessors of the same names.
     */
    public static class NextDetailBean {

      /**
       * id and theme_id are ints while product_id is a String, so the two kinds of id cannot be
       * swapped without converting.
       */
      private int id;
      private String name;
      private String description;
      private int sub_count;
      private double price;
      private int theme_id;
      /**
       * An int with no set of allowed values in this class.
       */
      private int monthcard_type;
      private String product_id;
      private int is_buy;
      private int is_recommend;
      /**
       * StarCount, StartDate and EndDate keep their capitalised spelling; their setters use this
       * because each parameter has the same name as its field, unlike the MokaoOneBean setters.
       */
      private int StarCount;
      private String StartDate;
      private String EndDate;
      private String description_time;

      public int getId() {
        return id;
      }

      public void setId(int id) {
        this.id = id;
      }

      public String getName() {
        return name;
      }

      public void setName(String name) {
        this.name = name;
      }

      public String getDescription() {
        return description;
      }

      public void setDescription(String description) {
        this.description = description;
      }

      public int getSub_count() {
        return sub_count;
      }

      public void setSub_count(int sub_count) {
        this.sub_count = sub_count;
      }

      public double getPrice() {
        return price;
      }

      public void setPrice(double price) {
        this.price = price;
      }

      public int getTheme_id() {
        return theme_id;
      }

      public void setTheme_id(int theme_id) {
        this.theme_id = theme_id;
      }

      public int getMonthcard_type() {
        return monthcard_type;
      }

      public void setMonthcard_type(int monthcard_type) {
        this.monthcard_type = monthcard_type;
      }

      public String getProduct_id() {
        return product_id;
      }

      public void setProduct_id(String product_id) {
        this.product_id = product_id;
      }

      public int getIs_buy() {
        return is_buy;
      }

      public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
      }

      public int getStarCount() {
        return StarCount;
      }

      public void setStarCount(int StarCount) {
        this.StarCount = StarCount;
      }

      public String getStartDate() {
        return StartDate;
      }

      public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
      }

      public String getEndDate() {
        return EndDate;
      }

      public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
      }

      public String getDescription_time() {
        return description_time;
      }

      public void setDescription_time(String description_time) {
        this.description_time = description_time;
      }

      public int getIs_recommend() {
        return is_recommend;
      }

      public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
      }
    }
  }


}
