package Services;

// Client of the web service's getDataByECM1E for statements that change data
public class procQuery extends getQueryData {
}
