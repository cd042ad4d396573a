package unnamed;

public class FilterItem {
  private String name;
  private String title = "View All";
  private Integer count = 0;
  
  public String getName() {
    return name;
  }

  public Integer getCount() {
    return count;
  }

  public String getTitle() {
    return title;
  }
  
  public void setName(String name) {
    this.name = name;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
