/*
 * Mutable holder pairing a name with a filter string and an index, with the filter defaulting to
 * "View All" and the index to 0.
 */
package unnamed;

public class FilterItem {
  private String name;
  private String filter = "View All";
  private Integer index = 0;
  
  public String getName() {
    return name;
  }

  public Integer getIndex() {
    return index;
  }

  public String getFilter() {
    return filter;
  }
  
  public void setName(String name) {
    this.name = name;
  }

  public void setIndex(Integer index) {
    this.index = index;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }
}
