/*
 * Adapts an SQLiteProgram to ValueWriter by forwarding each typed write to the matching bind call
 * at the same 1-based parameter index. close closes the statement itself.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramBinder implements ValueWriter {
  public final SQLiteProgram statement;

  public SqliteProgramBinder(SQLiteProgram statement) {
    this.statement = statement;
  }

  @Override
  public final void writeNull(int index) {
    this.statement.bindNull(index);
  }

  @Override
  public final void writeLong(int index, long value) {
    this.statement.bindLong(index, value);
  }

  /**
   * Unlike the other writers, this method takes the value before the index, and the order is
   * swapped back for bindDouble.
   */
  @Override
  public final void writeDouble(double value, int index) {
    this.statement.bindDouble(index, value);
  }

  @Override
  public final void writeString(int index, String value) {
    this.statement.bindString(index, value);
  }

  @Override
  public final void writeBytes(int index, byte[] bytes) {
    this.statement.bindBlob(index, bytes);
  }

  @Override
  public final void close() {
    this.statement.close();
  }
}
