/*
 * Models one employee row for a sorted list. Two items are the same row when both id and number
 * match. Their content counts as unchanged whenever the names are equal, so a change only to dept,
 * job, phone, level or remark is not reported as a content change.
 */
package app.attendance.adapter.sorted.item;

public class EmployeeItem implements sorted.editor.SortedEditableList.SortedItem {

    public int id;
    public String name;
    public String number;
    public String dept;
    public String job;
    public String remark;
    public String phone;
    public int level;

    public EmployeeItem(int id, String name, String number, String dept, String job, String phone, int level, String remark) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.dept = dept;
        this.job = job;
        this.phone = phone;
        this.level = level;
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public String getNumber() {
        return number;
    }

    public String getDept() {
        return dept;
    }

    public String getJob() {
        return job;
    }

    public String getRemark() {
        return remark;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public <T> boolean isSameModelAs(T item) {
        if (item instanceof EmployeeItem) {
            EmployeeItem other = (EmployeeItem) item;
            // id is compared first, then number is compared null-safely, with two null numbers
            // counting as equal.
            if (id != other.id) return false;
            return number != null ? number.equals(other.number) : other.number == null;
        }
        return false;
    }

    @Override
    public <T> boolean isContentTheSameAs(T item) {
        // name must be non-null on this item; a null name on the other item simply compares
        // unequal.
        return item instanceof EmployeeItem && ((EmployeeItem)item).name.equals(name);
    }
}
