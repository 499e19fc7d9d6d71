package kd.swc.hcdm.business.vo.salarystandard;

/**
 * 薪等/薪档名称设计分录: one grade or rank row. The id is the grade or rank identity; null or 0
 * marks a new row.
 */
public class SalaryStandardEntryEntity {

    private Long id;

    private int index;

    private String displayName;

    public SalaryStandardEntryEntity() {
    }

    public SalaryStandardEntryEntity(Long id, int index, String displayName) {
        this.id = id;
        this.index = index;
        this.displayName = displayName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
