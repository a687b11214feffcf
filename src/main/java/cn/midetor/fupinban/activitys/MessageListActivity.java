package cn.midetor.fupinban.activitys;

public class MessageListActivity extends MyBaseActivity {

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void initDatas() {
    }
}
